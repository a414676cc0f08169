/*
 * Binds a dialog layout with a LinearLayout root and two required text inputs, editPin1 and
 * editPin2, exposed as final fields. Inflating always ends in bind, the only caller of the private
 * constructor. bind throws with the missing view's resource name rather than return a binding with
 * a null field.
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

public final class DialogPinSetupBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextInputEditText editPin1;

    @NonNull
    public final TextInputEditText editPin2;

    private DialogPinSetupBinding(@NonNull LinearLayout rootView,
            @NonNull TextInputEditText editPin1,
            @NonNull TextInputEditText editPin2) {
        this.rootView = rootView;
        this.editPin1 = editPin1;
        this.editPin2 = editPin2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPinSetupBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as passing a null parent and false, so the root comes back detached and without
        // layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPinSetupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params, and attaching is done below so bind gets the
        // layout root. A true flag with a null parent throws NullPointerException.
        View root = inflater.inflate(AppResources.layout.dialog_pin_setup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPinSetupBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the error can name the missing view.
        int id;
        missingId: {
            id = AppResources.id.editPin1;
            TextInputEditText editPin1 = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (editPin1 == null) {
                break missingId;
            }

            // This runs only once editPin1 was found. If editPin2 is missing, id now holds its id,
            // so the error points at the second field rather than the first.
            id = AppResources.id.editPin2;
            TextInputEditText editPin2 = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (editPin2 == null) {
                break missingId;
            }

            return new DialogPinSetupBinding((LinearLayout) rootView, editPin1, editPin2);
        }
        // getResourceName turns the failed id into the full resource name shown in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
