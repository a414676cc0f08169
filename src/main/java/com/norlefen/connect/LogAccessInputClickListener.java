/*
 * Dialog button listener for a log access password change: for whichever button it is attached to,
 * it passes both text inputs, the context, the dialog and the button index to
 * LogAccessHelper.onChangePasswordConfirm.
 */
package com.norlefen.connect;

import android.content.Context;
import android.content.DialogInterface;

import com.google.android.material.textfield.TextInputEditText;

public final class LogAccessInputClickListener implements DialogInterface.OnClickListener {
    public final TextInputEditText firstInput;
    public final TextInputEditText secondInput;
    public final Context context;

    public LogAccessInputClickListener(TextInputEditText firstInput, TextInputEditText secondInput, Context context) {
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.context = context;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The button index is forwarded unchanged, so telling the buttons apart is left to the
        // helper.
        LogAccessHelper.onChangePasswordConfirm(this.firstInput, this.secondInput, this.context, dialogInterface, which);
    }
}
