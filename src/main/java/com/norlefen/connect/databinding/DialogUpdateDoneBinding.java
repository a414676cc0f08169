/*
 * Binds the dialog layout shown after an update, rooted in a FrameLayout, with two required
 * buttons and one text view exposed as final fields. Both inflate overloads pass the new root to
 * bind, the only caller of the private constructor. bind throws, naming the first missing view,
 * rather than return a binding with a null field.
 */
package com.norlefen.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norlefen.connect.AppResources;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBindings;

public final class DialogUpdateDoneBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final MaterialButton btnUpdateDoneClose;

    @NonNull
    public final MaterialButton btnUpdateOpenDownloads;

    @NonNull
    public final TextView tvUpdateDoneMessage;

    /**
     * Only bind calls this, with non-null views. The two buttons share a type, so their order here
     * and at the call must agree.
     */
    private DialogUpdateDoneBinding(@NonNull FrameLayout rootView,
            @NonNull MaterialButton btnUpdateDoneClose,
            @NonNull MaterialButton btnUpdateOpenDownloads,
            @NonNull TextView tvUpdateDoneMessage) {
        this.rootView = rootView;
        this.btnUpdateDoneClose = btnUpdateDoneClose;
        this.btnUpdateOpenDownloads = btnUpdateOpenDownloads;
        this.tvUpdateDoneMessage = tvUpdateDoneMessage;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogUpdateDoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogUpdateDoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only, and attaching is done below so bind gets the
        // layout root. A true flag with a null parent throws NullPointerException.
        View root = inflater.inflate(AppResources.layout.dialog_update_done, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogUpdateDoneBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the error can name the missing view.
        int id;
        // If btnUpdateDoneClose is missing, binding stops at once, and the message names it even
        // when the other two views are missing too.
        missingId: {
            id = AppResources.id.btnUpdateDoneClose;
            // The search skips rootView itself and covers its descendants. A view of a different
            // class under this id throws ClassCastException.
            MaterialButton btnUpdateDoneClose = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btnUpdateDoneClose == null) {
                break missingId;
            }

            id = AppResources.id.btnUpdateOpenDownloads;
            MaterialButton btnUpdateOpenDownloads = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btnUpdateOpenDownloads == null) {
                break missingId;
            }

            id = AppResources.id.tvUpdateDoneMessage;
            TextView tvUpdateDoneMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvUpdateDoneMessage == null) {
                break missingId;
            }

            // This cast throws ClassCastException if the layout root is not a FrameLayout.
            return new DialogUpdateDoneBinding((FrameLayout) rootView, btnUpdateDoneClose,
                    btnUpdateOpenDownloads, tvUpdateDoneMessage);
        }
        // getResourceName turns the last attempted id into the full resource name shown in the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
