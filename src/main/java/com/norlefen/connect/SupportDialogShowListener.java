/*
 * When the support dialog is shown, forwards the stored AlertDialog, a flag and the activity to
 * SupportDialog.onDialogShow, together with the DialogInterface the framework passes.
 */
package com.norlefen.connect;

import android.app.Activity;
import android.content.DialogInterface;

public final class SupportDialogShowListener implements DialogInterface.OnShowListener {
    public final Activity activity;
    /**
     * Kept as AlertDialog because the DialogInterface argument of onShow is the less specific
     * type.
     */
    public final androidx.appcompat.app.AlertDialog dialog;
    public final boolean flag;

    public SupportDialogShowListener(Activity activity, androidx.appcompat.app.AlertDialog dialog, boolean flag) {
        this.dialog = dialog;
        this.flag = flag;
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        SupportDialog.onDialogShow(this.dialog, this.flag, this.activity, dialogInterface);
    }
}
