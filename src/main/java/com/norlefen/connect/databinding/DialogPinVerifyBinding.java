/*
 * Binds a dialog layout with a LinearLayout root and a single required text input, editPin,
 * exposed as a final field. Both inflate overloads pass the new root to bind, the only caller of
 * the private constructor. bind throws rather than return a binding without its input.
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

public final class DialogPinVerifyBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextInputEditText editPin;

    private DialogPinVerifyBinding(@NonNull LinearLayout rootView,
            @NonNull TextInputEditText editPin) {
        this.rootView = rootView;
        this.editPin = editPin;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPinVerifyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPinVerifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only, and attaching happens below so bind gets the
        // layout root. A true flag with a null parent throws NullPointerException.
        View root = inflater.inflate(AppResources.layout.dialog_pin_verify, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPinVerifyBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the error can name the missing view.
        int id;
        missingId: {
            id = AppResources.id.editPin;
            // The search skips rootView itself and covers its descendants. A view of a different
            // class under this id throws ClassCastException.
            TextInputEditText editPin = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (editPin == null) {
                break missingId;
            }

            // This cast throws ClassCastException if the layout root is not a LinearLayout.
            return new DialogPinVerifyBinding((LinearLayout) rootView, editPin);
        }
        // When editPin is absent, id holds AppResources.id.editPin, and the message ends with its
        // full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
