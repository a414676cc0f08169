/*
 * Show listener that carries the same five references as the PIN click listener. When the dialog
 * appears, it hands them with the shown DialogInterface to PinHelper.onDialogShown. Both the
 * stored dialog and the one given to onShow are forwarded, so PinHelper may use either. This class
 * decides nothing itself.
 */
package com.norlefen.connect;

import android.content.Context;
import android.content.DialogInterface;

import com.google.android.material.textfield.TextInputEditText;

import kotlin.jvm.functions.Function0;

public final class PinShowListener implements DialogInterface.OnShowListener {
    public final androidx.appcompat.app.AlertDialog dialog;
    public final TextInputEditText pinField;
    public final TextInputEditText confirmField;
    public final Context context;
    public final Function0 onSuccess;

    public PinShowListener(Context ctx, TextInputEditText pinEdit,
                    TextInputEditText confirmEdit, androidx.appcompat.app.AlertDialog dlg, Function0 cb) {
        this.dialog = dlg;
        this.pinField = pinEdit;
        this.confirmField = confirmEdit;
        this.context = ctx;
        this.onSuccess = cb;
    }

    @Override
    public void onShow(DialogInterface dlg) {
        PinHelper.onDialogShown(this.dialog, this.pinField, this.confirmField, this.context, this.onSuccess, dlg);
    }
}
