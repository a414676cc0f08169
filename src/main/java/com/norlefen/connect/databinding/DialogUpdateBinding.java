/*
 * Binds the update dialog layout, rooted in a FrameLayout, and exposes three buttons, one
 * LinearLayout container and three text views as final public fields. Inflating creates the tree
 * and hands its root to bind. bind resolves each child by id in a fixed order and constructs the
 * binding only once all seven exist. Otherwise it throws with the resource name of the first view
 * it could not find.
 */
package com.norlefen.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norlefen.connect.AppResources;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBindings;

public final class DialogUpdateBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final MaterialButton btnUpdateInstallBest;

    @NonNull
    public final MaterialButton btnUpdateLater;

    @NonNull
    public final MaterialButton btnUpdateManual;

    @NonNull
    public final LinearLayout llUpdateSources;

    @NonNull
    public final TextView tvUpdateMessage;

    @NonNull
    public final TextView tvUpdateTitle;

    @NonNull
    public final TextView tvUpdateVersion;

    /**
     * Only bind calls this. Three MaterialButton and three TextView parameters sit side by side,
     * so a swapped argument would compile and bind the wrong view.
     */
    private DialogUpdateBinding(@NonNull FrameLayout rootView,
            @NonNull MaterialButton btnUpdateInstallBest,
            @NonNull MaterialButton btnUpdateLater,
            @NonNull MaterialButton btnUpdateManual,
            @NonNull LinearLayout llUpdateSources,
            @NonNull TextView tvUpdateMessage,
            @NonNull TextView tvUpdateTitle,
            @NonNull TextView tvUpdateVersion) {
        this.rootView = rootView;
        this.btnUpdateInstallBest = btnUpdateInstallBest;
        this.btnUpdateLater = btnUpdateLater;
        this.btnUpdateManual = btnUpdateManual;
        this.llUpdateSources = llUpdateSources;
        this.tvUpdateMessage = tvUpdateMessage;
        this.tvUpdateTitle = tvUpdateTitle;
        this.tvUpdateVersion = tvUpdateVersion;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as a null parent and no attach, so the root comes back detached and without layout
        // params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params, and attaching happens below so bind gets the
        // layout root rather than the parent. A true flag with a null parent throws
        // NullPointerException.
        View root = inflater.inflate(AppResources.layout.dialog_update, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogUpdateBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the error can name the missing view.
        int id;
        // If only tvUpdateVersion is missing, the six earlier lookups succeed and id ends as
        // AppResources.id.tvUpdateVersion, the last one tried.
        missingId: {
            id = AppResources.id.btnUpdateInstallBest;
            // The search covers the descendants of rootView, not rootView itself. A view of a
            // different class under this id makes the cast throw ClassCastException.
            MaterialButton btnUpdateInstallBest = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btnUpdateInstallBest == null) {
                break missingId;
            }

            id = AppResources.id.btnUpdateLater;
            MaterialButton btnUpdateLater = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btnUpdateLater == null) {
                break missingId;
            }

            id = AppResources.id.btnUpdateManual;
            MaterialButton btnUpdateManual = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btnUpdateManual == null) {
                break missingId;
            }

            id = AppResources.id.llUpdateSources;
            // The view under this id must be a LinearLayout. Any other ViewGroup makes the cast
            // throw ClassCastException rather than break to the error below.
            LinearLayout llUpdateSources = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llUpdateSources == null) {
                break missingId;
            }

            id = AppResources.id.tvUpdateMessage;
            TextView tvUpdateMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvUpdateMessage == null) {
                break missingId;
            }

            id = AppResources.id.tvUpdateTitle;
            TextView tvUpdateTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvUpdateTitle == null) {
                break missingId;
            }

            id = AppResources.id.tvUpdateVersion;
            TextView tvUpdateVersion = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvUpdateVersion == null) {
                break missingId;
            }

            // This cast throws ClassCastException if the layout root is not a FrameLayout.
            return new DialogUpdateBinding((FrameLayout) rootView, btnUpdateInstallBest, btnUpdateLater,
                    btnUpdateManual, llUpdateSources, tvUpdateMessage, tvUpdateTitle, tvUpdateVersion);
        }
        // getResourceName expands the failed id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
