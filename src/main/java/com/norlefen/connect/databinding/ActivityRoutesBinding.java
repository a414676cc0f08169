/*
 * Wraps the inflated routes layout, whose root is a CoordinatorLayout, and exposes its nine
 * required child views as final public fields. Both inflate overloads build the view tree and pass
 * its root to bind, which is also the entry point for a tree that already exists. bind looks up
 * each child by id and calls the private constructor only when all of them are found. Otherwise it
 * throws, so calling code can use every field without null checks.
 */
package com.norlefen.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.norlefen.connect.AppResources;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBindings;

public final class ActivityRoutesBinding implements ViewBinding {
    /**
     * Kept private and returned by getRoot with the CoordinatorLayout type, which matches the cast
     * bind applies to the root.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final MaterialButton btnLoadFile;

    @NonNull
    public final MaterialButton btnLoadPreset;

    @NonNull
    public final MaterialButton btnResetRoutes;

    @NonNull
    public final MaterialButton btnSaveRoutes;

    @NonNull
    public final TextInputEditText etCidr;

    @NonNull
    public final Spinner spRouteMode;

    @NonNull
    public final TextInputLayout tilCidr;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvRoutesHelp;

    private ActivityRoutesBinding(@NonNull CoordinatorLayout rootView,
            @NonNull MaterialButton btnLoadFile,
            @NonNull MaterialButton btnLoadPreset,
            @NonNull MaterialButton btnResetRoutes,
            @NonNull MaterialButton btnSaveRoutes,
            @NonNull TextInputEditText etCidr,
            @NonNull Spinner spRouteMode,
            @NonNull TextInputLayout tilCidr,
            @NonNull Toolbar toolbar,
            @NonNull TextView tvRoutesHelp) {
        // Only bind calls this, after every lookup has returned non-null, so no field is ever
        // null.
        this.rootView = rootView;
        this.btnLoadFile = btnLoadFile;
        this.btnLoadPreset = btnLoadPreset;
        this.btnResetRoutes = btnResetRoutes;
        this.btnSaveRoutes = btnSaveRoutes;
        this.etCidr = etCidr;
        this.spRouteMode = spRouteMode;
        this.tilCidr = tilCidr;
        this.toolbar = toolbar;
        this.tvRoutesHelp = tvRoutesHelp;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRoutesBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and no attach, so the root comes back detached and gets no layout
        // params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRoutesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root.
        // Attaching is left to the step below so that bind receives the layout's own root rather
        // than the parent.
        View root = inflater.inflate(AppResources.layout.activity_routes, parent, false);
        if (attachToParent) {
            // If attachToParent is true, the parent must not be null, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRoutesBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the error can name the missing view.
        int id;
        // Lookups run in field order and stop at the first null. For example, if all four buttons
        // and etCidr are found but spRouteMode is not, control leaves the block with id still
        // equal to AppResources.id.spRouteMode.
        missingId: {
            id = AppResources.id.btnLoadFile;
            // findChildViewById searches the descendants of rootView, not rootView itself. A view
            // of a different class under this id makes the cast throw ClassCastException instead
            // of breaking.
            MaterialButton btnLoadFile = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btnLoadFile == null) {
                break missingId;
            }

            id = AppResources.id.btnLoadPreset;
            MaterialButton btnLoadPreset = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btnLoadPreset == null) {
                break missingId;
            }

            id = AppResources.id.btnResetRoutes;
            MaterialButton btnResetRoutes = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btnResetRoutes == null) {
                break missingId;
            }

            id = AppResources.id.btnSaveRoutes;
            MaterialButton btnSaveRoutes = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btnSaveRoutes == null) {
                break missingId;
            }

            id = AppResources.id.etCidr;
            TextInputEditText etCidr = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (etCidr == null) {
                break missingId;
            }

            id = AppResources.id.spRouteMode;
            Spinner spRouteMode = (Spinner) ViewBindings.findChildViewById(rootView, id);
            if (spRouteMode == null) {
                break missingId;
            }

            id = AppResources.id.tilCidr;
            TextInputLayout tilCidr = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (tilCidr == null) {
                break missingId;
            }

            id = AppResources.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = AppResources.id.tvRoutesHelp;
            TextView tvRoutesHelp = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvRoutesHelp == null) {
                break missingId;
            }

            // This cast throws ClassCastException if the layout root is not a CoordinatorLayout.
            return new ActivityRoutesBinding((CoordinatorLayout) rootView, btnLoadFile, btnLoadPreset,
                    btnResetRoutes, btnSaveRoutes, etCidr, spRouteMode, tilCidr, toolbar, tvRoutesHelp);
        }
        // This is reached only through a break. getResourceName expands the last attempted id into
        // its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
