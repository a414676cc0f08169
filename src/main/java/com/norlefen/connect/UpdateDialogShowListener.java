/*
 * Show listener for three update dialogs, the done dialog (kind 0), the progress dialog (kind 1)
 * and the update dialog (any other kind), each handled by UpdateChecker with the stored
 * AlertDialog.
 */
package com.norlefen.connect;

import android.content.DialogInterface;

public final class UpdateDialogShowListener implements DialogInterface.OnShowListener {
    public final int kind;
    public final androidx.appcompat.app.AlertDialog dialog;

    public UpdateDialogShowListener(androidx.appcompat.app.AlertDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        // Each handler gets both the stored AlertDialog and the DialogInterface from the
        // framework.
        switch (this.kind) {
            case 0:
                UpdateChecker.onUpdateDoneDialogShow(this.dialog, dialogInterface);
                return;
            case 1:
                UpdateChecker.onProgressDialogShow(this.dialog, dialogInterface);
                return;
            default:
                UpdateChecker.onUpdateDialogShow(this.dialog, dialogInterface);
                return;
        }
    }
}
