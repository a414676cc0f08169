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

    public InputActionClickListener(Object obj, Context context, androidx.appcompat.app.AlertDialog dialog, Object obj2, int i) {
        this.kind = i;
        this.source = obj;
        this.context = context;
        this.dialog = dialog;
        this.extra = obj2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                androidx.appcompat.app.AlertDialog dialog = this.dialog;
                kotlin.jvm.functions.Function1 callback = (kotlin.jvm.functions.Function1) this.extra;
                LogAccessHelper.onExportPasswordSubmit((TextInputEditText) this.source, this.context, dialog, callback, view);
                return;
            case 1:
                androidx.appcompat.app.AlertDialog dialog2 = this.dialog;
                kotlin.jvm.functions.Function1 callback2 = (kotlin.jvm.functions.Function1) this.extra;
                PinHelper.onPinSubmitClick((TextInputEditText) this.source, this.context, dialog2, callback2, view);
                return;
            // Handles kind 2 and any unmatched value. A plain Context here fails the Activity cast
            // when the view is clicked.
            default:
                UpdateChecker.onSourceButtonClick((UpdateChecker.SourceOption) this.source, (Activity) this.context, this.dialog, (List) this.extra, view);
                return;
        }
    }
}
