/*
 * Click listener that holds the PIN entry field, the confirmation field, a context, the dialog and
 * a success callback. On a click it passes all of them, plus the clicked view, to
 * PinHelper.onConfirmClick. It keeps no state beyond these references, so PinHelper alone decides
 * the check and whether onSuccess runs.
 */
package com.norlefen.connect;

import android.content.Context;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

import kotlin.jvm.functions.Function0;

public final class PinClickListener implements View.OnClickListener {
    public final TextInputEditText pinField;
    public final TextInputEditText confirmField;
    public final Context context;
    public final androidx.appcompat.app.AlertDialog dialog;
    public final Function0 onSuccess;

    public PinClickListener(Context ctx, TextInputEditText pinEdit, TextInputEditText confirmEdit,
                     androidx.appcompat.app.AlertDialog dlg, Function0 cb) {
        this.pinField = pinEdit;
        this.confirmField = confirmEdit;
        this.context = ctx;
        this.dialog = dlg;
        this.onSuccess = cb;
    }

    @Override
    public void onClick(View v) {
        PinHelper.onConfirmClick(this.pinField, this.confirmField, this.context, this.dialog, this.onSuccess, v);
    }
}
