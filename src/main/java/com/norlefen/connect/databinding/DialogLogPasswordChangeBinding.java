/*
 * Binds a dialog layout with a LinearLayout root and two required text inputs, exposed as the
 * final fields editLogPassword1 and editLogPassword2. Both inflate overloads lead to bind, the
 * only caller of the private constructor. bind throws when either input is absent instead of
 * returning a partly null binding.
 */
package com.norlefen.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norlefen.connect.AppResources;
import com.google.android.material.textfield.TextInputEditText;

import androidx.viewbinding.ViewBindings;

public final class DialogLogPasswordChangeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextInputEditText editLogPassword1;

    @NonNull
    public final TextInputEditText editLogPassword2;

    /**
     * Both parameters share one type, so the argument order here and at the call in bind must
     * agree, or the two fields would swap without any error.
     */
    private DialogLogPasswordChangeBinding(@NonNull LinearLayout rootView,
            @NonNull TextInputEditText editLogPassword1,
            @NonNull TextInputEditText editLogPassword2) {
        this.rootView = rootView;
        this.editLogPassword1 = editLogPassword1;
        this.editLogPassword2 = editLogPassword2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogLogPasswordChangeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLogPasswordChangeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies only layout params, and attaching happens below so bind receives the
        // layout root. A true flag with a null parent throws NullPointerException.
        View root = inflater.inflate(AppResources.layout.dialog_log_password_change, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLogPasswordChangeBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the error can name the missing view.
        int id;
        // editLogPassword1 is looked up first, so when both inputs are missing the error names
        // only editLogPassword1. In general, id holds whichever lookup failed.
        missingId: {
            id = AppResources.id.editLogPassword1;
            TextInputEditText editLogPassword1 = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (editLogPassword1 == null) {
                break missingId;
            }

            id = AppResources.id.editLogPassword2;
            TextInputEditText editLogPassword2 = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (editLogPassword2 == null) {
                break missingId;
            }

            // A ClassCastException here means the layout root is not a LinearLayout.
            return new DialogLogPasswordChangeBinding((LinearLayout) rootView, editLogPassword1,
                    editLogPassword2);
        }
        // getResourceName expands the failed id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
