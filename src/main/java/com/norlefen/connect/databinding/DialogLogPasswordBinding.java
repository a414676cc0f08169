/*
 * Binds the password dialog layout, a LinearLayout root with one required text input, and exposes
 * that input as a final field. Both inflate overloads end in bind, the only caller of the private
 * constructor. bind throws if the input is absent or the root is of another class.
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

public final class DialogLogPasswordBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextInputEditText editLogPassword;

    private DialogLogPasswordBinding(@NonNull LinearLayout rootView,
            @NonNull TextInputEditText editLogPassword) {
        this.rootView = rootView;
        this.editLogPassword = editLogPassword;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogLogPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLogPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params for the root, and attaching happens below so bind
        // gets the layout root. A true flag with a null parent throws NullPointerException.
        View root = inflater.inflate(AppResources.layout.dialog_log_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLogPasswordBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the error can name the missing view.
        int id;
        missingId: {
            id = AppResources.id.editLogPassword;
            // The search covers the descendants of rootView, not rootView itself. A view of a
            // different class under this id throws ClassCastException from the cast.
            TextInputEditText editLogPassword = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (editLogPassword == null) {
                break missingId;
            }

            // This cast throws ClassCastException if the layout root is not a LinearLayout.
            return new DialogLogPasswordBinding((LinearLayout) rootView, editLogPassword);
        }
        // When the input is missing, id is AppResources.id.editLogPassword, and the message ends
        // with its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
