/*
 * Runs when a PIN or password dialog is shown and hands the dialog, its text input, the context
 * and a callback to LogAccessHelper.onExportPasswordDialogShow for kind 0 or to
 * PinHelper.onPinDialogShow for any other kind. The framework calls onShow each time the dialog is
 * shown.
 */
package com.norlefen.connect;

import android.content.Context;
import android.content.DialogInterface;

import com.google.android.material.textfield.TextInputEditText;

public final class PinAccessShowListener implements DialogInterface.OnShowListener {
    public final int kind;
    /**
     * The same dialog also arrives in onShow as a DialogInterface, and this field keeps its
     * AlertDialog type.
     */
    public final androidx.appcompat.app.AlertDialog dialog;
    public final TextInputEditText input;
    public final Context context;
    /**
     * Handed to the helper, and this listener never calls it.
     */
    public final kotlin.jvm.functions.Function1 callback;

    public PinAccessShowListener(androidx.appcompat.app.AlertDialog dialog, TextInputEditText input, Context context, kotlin.jvm.functions.Function1 callback, int kind) {
        this.kind = kind;
        this.dialog = dialog;
        this.input = input;
        this.context = context;
        this.callback = callback;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        // Any kind other than 0, such as 1 or -1, goes to PinHelper.
        switch (this.kind) {
            case 0:
                LogAccessHelper.onExportPasswordDialogShow(this.dialog, this.input, this.context, this.callback, dialogInterface);
                return;
            default:
                PinHelper.onPinDialogShow(this.dialog, this.input, this.context, this.callback, dialogInterface);
                return;
        }
    }
}
