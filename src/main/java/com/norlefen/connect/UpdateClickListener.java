/*
 * Click listener for update dialog buttons that passes the dialog to
 * UpdateChecker.onDoneCloseClick for kind 0 or onDismissClick for any other kind.
 */
package com.norlefen.connect;

import android.view.View;

public final class UpdateClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * The only state besides kind, and the clicked view is forwarded with it.
     */
    public final androidx.appcompat.app.AlertDialog dialog;

    public UpdateClickListener(androidx.appcompat.app.AlertDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                UpdateChecker.onDoneCloseClick(this.dialog, view);
                return;
            default:
                UpdateChecker.onDismissClick(this.dialog, view);
                return;
        }
    }
}
