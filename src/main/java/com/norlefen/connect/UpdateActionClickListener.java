/*
 * Click listener for support and update dialog buttons: kind 0 goes to
 * SupportDialog.onAlreadySupportedClick, kind 1 goes to UpdateChecker.onOpenDownloadsClick, and
 * any other kind goes to UpdateChecker.onOpenBrowserClick.
 */
package com.norlefen.connect;

import android.app.Activity;
import android.view.View;

public final class UpdateActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Activity activity;
    public final androidx.appcompat.app.AlertDialog dialog;

    /**
     * The two-argument form always yields kind 0.
     */
    public UpdateActionClickListener(Activity activity, androidx.appcompat.app.AlertDialog dialog) {
        this.kind = 0;
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * Kind is taken as given, so passing 0 here also reaches the support handler.
     */
    public UpdateActionClickListener(androidx.appcompat.app.AlertDialog dialog, Activity activity, int kind) {
        this.kind = kind;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                SupportDialog.onAlreadySupportedClick(this.activity, this.dialog, view);
                return;
            case 1:
                UpdateChecker.onOpenDownloadsClick(this.activity, this.dialog, view);
                return;
            default:
                UpdateChecker.onOpenBrowserClick(this.activity, this.dialog, view);
                return;
        }
    }
}
