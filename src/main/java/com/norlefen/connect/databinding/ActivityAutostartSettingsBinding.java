/*
 * Keeps typed references to the views of the activity_autostart_settings layout: one text field,
 * three switches and the toolbar. inflate builds the layout, adds it to a parent if asked, and
 * passes the root to bind. bind looks up each view by id in turn and builds the binding only when
 * all of them are present; otherwise it throws a NullPointerException naming the first missing id.
 */
package com.norlefen.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.norlefen.connect.AppResources;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;

import androidx.viewbinding.ViewBindings;

public final class ActivityAutostartSettingsBinding {

    public final TextInputEditText etAutoWifiSsid;
    public final SwitchMaterial swAutoReconnect;
    public final SwitchMaterial swAutoStartBoot;
    public final SwitchMaterial swAutoWifi;
    public final Toolbar toolbar;
    private final CoordinatorLayout rootView;

    public static ActivityAutostartSettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public View getRoot() {
        return getRootLayout();
    }

    public static ActivityAutostartSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching is done separately after inflation, so the returned root is the layout itself.
        // attachToParent set to true needs a non-null parent.
        View rootView = inflater.inflate(AppResources.layout.activity_autostart_settings, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    public CoordinatorLayout getRootLayout() {
        return this.rootView;
    }

    private ActivityAutostartSettingsBinding(CoordinatorLayout rootView, TextInputEditText etAutoWifiSsid, SwitchMaterial swAutoReconnect, SwitchMaterial swAutoStartBoot, SwitchMaterial swAutoWifi, Toolbar toolbar) {
        this.rootView = rootView;
        this.etAutoWifiSsid = etAutoWifiSsid;
        this.swAutoReconnect = swAutoReconnect;
        this.swAutoStartBoot = swAutoStartBoot;
        this.swAutoWifi = swAutoWifi;
        this.toolbar = toolbar;
    }

    /**
     * Lookup order is etAutoWifiSsid, swAutoReconnect, swAutoStartBoot, swAutoWifi, toolbar. For
     * example, if only swAutoStartBoot is missing, id stays at its value and the two lookups after
     * it are skipped.
     */
    public static ActivityAutostartSettingsBinding bind(View rootView) {
        int id = AppResources.id.etAutoWifiSsid;
        TextInputEditText etAutoWifiSsid = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
        if (etAutoWifiSsid != null) {
            id = AppResources.id.swAutoReconnect;
            SwitchMaterial swAutoReconnect = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
            if (swAutoReconnect != null) {
                id = AppResources.id.swAutoStartBoot;
                SwitchMaterial swAutoStartBoot = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
                if (swAutoStartBoot != null) {
                    id = AppResources.id.swAutoWifi;
                    SwitchMaterial swAutoWifi = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
                    if (swAutoWifi != null) {
                        id = AppResources.id.toolbar;
                        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
                        if (toolbar != null) {
                            return new ActivityAutostartSettingsBinding((CoordinatorLayout) rootView, etAutoWifiSsid, swAutoReconnect, swAutoStartBoot, swAutoWifi, toolbar);
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup, with id still holding that view's id.
        // getResourceName converts the id to a name for the message and throws
        // Resources.NotFoundException for an id it does not know.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
