package com.norlefen.connect;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

import java.util.List;

/**
 * source, context and extra change meaning with kind. For 0 and 1 they are a TextInputEditText and
 * a kotlin.jvm.functions.Function1 callback. Otherwise they are a SourceOption and a List, and context must be an
 * Activity.
 */
public final class InputActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object source;
    public final Context context;
    public final androidx.appcompat.app.AlertDialog dialog;
    public final Object extra;

    public InputActionClickListener(Object source, Context context, androidx.appcompat.app.AlertDialog dialog, Object extra, int kind) {
        this.kind = kind;
        this.source = source;
        this.context = context;
        this.dialog = dialog;
        this.extra = extra;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                LogAccessHelper.onExportPasswordSubmit((TextInputEditText) this.source, this.context, this.dialog, (kotlin.jvm.functions.Function1) this.extra, view);
                return;
            case 1:
                PinHelper.onPinSubmitClick((TextInputEditText) this.source, this.context, this.dialog, (kotlin.jvm.functions.Function1) this.extra, view);
                return;
            // Handles kind 2 and any unmatched value. A plain Context here fails the Activity cast
            // when the view is clicked.
            default:
                UpdateChecker.onSourceButtonClick((UpdateChecker.SourceOption) this.source, (Activity) this.context, this.dialog, (List) this.extra, view);
                return;
        }
    }
}
