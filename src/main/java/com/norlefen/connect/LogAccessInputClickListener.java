package com.norlefen.connect;

import android.content.Context;
import android.content.DialogInterface;

import com.google.android.material.textfield.TextInputEditText;

/**
 * Confirm handler for the password-change dialog. Only the input views are stored, so their text
 * is read at click time and later edits count.
 */
public final class LogAccessInputClickListener implements DialogInterface.OnClickListener {
    public final TextInputEditText firstInput;
    public final TextInputEditText secondInput;
    public final Context context;

    public LogAccessInputClickListener(TextInputEditText textInputEditText, TextInputEditText textInputEditText2, Context context) {
        this.firstInput = textInputEditText;
        this.secondInput = textInputEditText2;
        this.context = context;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        LogAccessHelper.onChangePasswordConfirm(this.firstInput, this.secondInput, this.context, dialogInterface, i);
    }
}
