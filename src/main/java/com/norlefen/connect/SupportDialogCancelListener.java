/*
 * When the support dialog is cancelled, passes a stored flag, the activity and the dialog to
 * SupportDialog.onDialogCancel.
 */
package com.norlefen.connect;

import android.app.Activity;
import android.content.DialogInterface;

public final class SupportDialogCancelListener implements DialogInterface.OnCancelListener {
    public final Activity activity;
    /**
     * Fixed at construction and passed first to the handler, and this class gives it no meaning of
     * its own.
     */
    public final boolean flag;

    public SupportDialogCancelListener(Activity activity, boolean flag) {
        this.flag = flag;
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        SupportDialog.onDialogCancel(this.flag, this.activity, dialogInterface);
    }
}
