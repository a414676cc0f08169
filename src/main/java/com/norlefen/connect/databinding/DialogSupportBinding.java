/*
 * Binds the support dialog layout, rooted in a FrameLayout, and exposes seven required buttons and
 * two text views as final public fields. The inflate overloads create the view tree and pass its
 * root to bind, which resolves all nine children in a fixed order. bind builds the binding through
 * the private constructor only when every child is found, and otherwise throws, naming the first
 * missing view. Because of that check, callers can attach listeners to every button without null
 * tests.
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

public final class DialogSupportBinding implements ViewBinding {
    /**
     * Kept private and returned by getRoot with the FrameLayout type, which matches the cast bind
     * applies to the root.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final MaterialButton btnSupportAlready;

    @NonNull
    public final MaterialButton btnSupportChoco;

    @NonNull
    public final MaterialButton btnSupportCloudtips;

    @NonNull
    public final MaterialButton btnSupportDalink;

    @NonNull
    public final MaterialButton btnSupportLater;

    @NonNull
    public final MaterialButton btnSupportSpasibomir;

    @NonNull
    public final MaterialButton btnSupportTribute;

    @NonNull
    public final TextView tvSupportMessage;

    @NonNull
    public final TextView tvSupportTitle;

    /**
     * Only bind calls this, after all nine lookups succeed. Seven parameters share the
     * MaterialButton type, so a swapped argument would still compile and silently bind the wrong
     * button to a field.
     */
    private DialogSupportBinding(@NonNull FrameLayout rootView,
            @NonNull MaterialButton btnSupportAlready,
            @NonNull MaterialButton btnSupportChoco,
            @NonNull MaterialButton btnSupportCloudtips,
            @NonNull MaterialButton btnSupportDalink,
            @NonNull MaterialButton btnSupportLater,
            @NonNull MaterialButton btnSupportSpasibomir,
            @NonNull MaterialButton btnSupportTribute,
            @NonNull TextView tvSupportMessage,
            @NonNull TextView tvSupportTitle) {
        this.rootView = rootView;
        this.btnSupportAlready = btnSupportAlready;
        this.btnSupportChoco = btnSupportChoco;
        this.btnSupportCloudtips = btnSupportCloudtips;
        this.btnSupportDalink = btnSupportDalink;
        this.btnSupportLater = btnSupportLater;
        this.btnSupportSpasibomir = btnSupportSpasibomir;
        this.btnSupportTribute = btnSupportTribute;
        this.tvSupportMessage = tvSupportMessage;
        this.tvSupportTitle = tvSupportTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSupportBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and no attach, so the root is returned detached and without layout
        // params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSupportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to build the root's layout params, and attaching is done below
        // so bind receives the layout root. A true flag with a null parent throws
        // NullPointerException.
        View root = inflater.inflate(AppResources.layout.dialog_support, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSupportBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the error can name the missing view.
        int id;
        // Lookups follow field order. For example, if the first four buttons are found but
        // btnSupportLater is missing, the remaining four lookups never run and id holds
        // AppResources.id.btnSupportLater.
        missingId: {
            id = AppResources.id.btnSupportAlready;
            // findChildViewById searches the descendants of rootView, not rootView itself. A view
            // of a different class under this id throws ClassCastException instead of breaking.
            MaterialButton btnSupportAlready = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btnSupportAlready == null) {
                break missingId;
            }

            id = AppResources.id.btnSupportChoco;
            MaterialButton btnSupportChoco = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btnSupportChoco == null) {
                break missingId;
            }

            id = AppResources.id.btnSupportCloudtips;
            MaterialButton btnSupportCloudtips = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btnSupportCloudtips == null) {
                break missingId;
            }

            id = AppResources.id.btnSupportDalink;
            MaterialButton btnSupportDalink = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btnSupportDalink == null) {
                break missingId;
            }

            id = AppResources.id.btnSupportLater;
            MaterialButton btnSupportLater = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btnSupportLater == null) {
                break missingId;
            }

            id = AppResources.id.btnSupportSpasibomir;
            MaterialButton btnSupportSpasibomir = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btnSupportSpasibomir == null) {
                break missingId;
            }

            id = AppResources.id.btnSupportTribute;
            MaterialButton btnSupportTribute = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btnSupportTribute == null) {
                break missingId;
            }

            id = AppResources.id.tvSupportMessage;
            TextView tvSupportMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSupportMessage == null) {
                break missingId;
            }

            id = AppResources.id.tvSupportTitle;
            TextView tvSupportTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSupportTitle == null) {
                break missingId;
            }

            // This cast throws ClassCastException if the layout root is not a FrameLayout.
            return new DialogSupportBinding((FrameLayout) rootView, btnSupportAlready, btnSupportChoco,
                    btnSupportCloudtips, btnSupportDalink, btnSupportLater, btnSupportSpasibomir,
                    btnSupportTribute, tvSupportMessage, tvSupportTitle);
        }
        // This is reached only through a break. getResourceName expands the last attempted id into
        // the full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
