/*
 * Inflates or wraps the settings screen layout, whose root is a CoordinatorLayout, and resolves 25
 * child views into public final fields. The inflate overloads create the view tree and pass it to
 * bind. bind checks the ids one by one in a fixed order and constructs the object only once all 25
 * are found; otherwise it throws a NullPointerException naming the first id that was missing. Once
 * built, an instance only hands out the views it captured.
 */
package com.norlefen.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.norlefen.connect.AppResources;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;

import androidx.viewbinding.ViewBindings;

/**
 * Built only through bind, since the constructor is private, so every public field of an instance
 * refers to a view that was found under its root.
 */
public final class ActivityMainSettingsBinding {
    public final MaterialButton btnAdvanced;
    /**
     * Declared as LinearLayout despite the btn prefix. bind casts the found view to LinearLayout,
     * so the layout must use that class or a subclass for this id. The same applies to
     * btnLinkKiberportal, btnLinkMixKiberportal, btnSupportProject and btnThemeSelect.
     */
    public final LinearLayout btnAutostart;
    public final MaterialButton btnCheckUpdate;
    public final MaterialButton btnDnsAdguard;
    public final MaterialButton btnDnsCloudflare;
    public final MaterialButton btnDnsGoogle;
    public final MaterialButton btnEditVpnBypassApps;
    public final LinearLayout btnLinkKiberportal;
    public final LinearLayout btnLinkMixKiberportal;
    public final MaterialButton btnSelectApps;
    public final LinearLayout btnSupportProject;
    public final LinearLayout btnThemeSelect;
    /**
     * Typed as the Material TextInputEditText, so the view with this id must be that class or a
     * subclass to pass the cast in bind.
     */
    public final TextInputEditText etDns;
    public final ImageView ivHelpAppMode;
    public final ImageView ivHelpBypassVpnSensitive;
    /**
     * These are MaterialRadioButton rather than plain RadioButton; bind resolves the three
     * separately from rgAppMode and does not check that they belong to it.
     */
    public final MaterialRadioButton rbModeBlacklist;
    public final MaterialRadioButton rbModeWhitelist;
    public final MaterialRadioButton rbModeWhitelistDisallowed;
    public final RadioGroup rgAppMode;
    /**
     * The CoordinatorLayout that bind was given; it is private and reachable through getRootView,
     * or through getRoot as a plain View.
     */
    private final CoordinatorLayout rootView;
    /**
     * The three switches use the Material library's SwitchMaterial class, so a plain Switch or a
     * SwitchCompat carrying one of these ids would fail the cast in bind.
     */
    public final SwitchMaterial swBypassVpnSensitive;
    public final SwitchMaterial swKillSwitch;
    public final SwitchMaterial swPinProtection;
    /**
     * Cast to the AndroidX AppCompat Toolbar, not the framework android.widget.Toolbar.
     */
    public final Toolbar toolbar;
    public final TextView tvVersion;
    public final TextView tvVpnBypassCount;

    /**
     * No parent is given, so the returned root has no parent-derived layout params and stays
     * detached.
     */
    public static ActivityMainSettingsBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityMainSettingsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Attaching is never left to the inflater: the parent serves only to derive layout params,
        // so inflate returns the layout root itself, which bind needs as a CoordinatorLayout.
        View inflate = layoutInflater.inflate(AppResources.layout.activity_main_settings, viewGroup, false);
        // With z true, viewGroup must not be null because addView is called on it; the root is
        // attached before bind checks its children.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Arguments are positional and mirror the field order after the root. With seven
     * MaterialButtons, five LinearLayouts and three each of the switch and radio types, swapping
     * two same-typed arguments still compiles but binds a view to the wrong field.
     */
    private ActivityMainSettingsBinding(CoordinatorLayout coordinatorLayout, MaterialButton materialButton, LinearLayout linearLayout, MaterialButton materialButton2, MaterialButton materialButton3, MaterialButton materialButton4, MaterialButton materialButton5, MaterialButton materialButton6, LinearLayout linearLayout2, LinearLayout linearLayout3, MaterialButton materialButton7, LinearLayout linearLayout4, LinearLayout linearLayout5, TextInputEditText textInputEditText, ImageView imageView, ImageView imageView2, MaterialRadioButton materialRadioButton, MaterialRadioButton materialRadioButton2, MaterialRadioButton materialRadioButton3, RadioGroup radioGroup, SwitchMaterial switchMaterial, SwitchMaterial switchMaterial2, SwitchMaterial switchMaterial3, Toolbar toolbar, TextView textView, TextView textView2) {
        this.rootView = coordinatorLayout;
        this.btnAdvanced = materialButton;
        this.btnAutostart = linearLayout;
        this.btnCheckUpdate = materialButton2;
        this.btnDnsAdguard = materialButton3;
        this.btnDnsCloudflare = materialButton4;
        this.btnDnsGoogle = materialButton5;
        this.btnEditVpnBypassApps = materialButton6;
        this.btnLinkKiberportal = linearLayout2;
        this.btnLinkMixKiberportal = linearLayout3;
        this.btnSelectApps = materialButton7;
        this.btnSupportProject = linearLayout4;
        this.btnThemeSelect = linearLayout5;
        this.etDns = textInputEditText;
        this.ivHelpAppMode = imageView;
        this.ivHelpBypassVpnSensitive = imageView2;
        this.rbModeBlacklist = materialRadioButton;
        this.rbModeWhitelist = materialRadioButton2;
        this.rbModeWhitelistDisallowed = materialRadioButton3;
        this.rgAppMode = radioGroup;
        this.swBypassVpnSensitive = switchMaterial;
        this.swKillSwitch = switchMaterial2;
        this.swPinProtection = switchMaterial3;
        this.toolbar = toolbar;
        this.tvVersion = textView;
        this.tvVpnBypassCount = textView2;
    }

    /**
     * Delegates to getRootView, giving callers a View without exposing the CoordinatorLayout type.
     */
    public View getRoot() {
        return getRootView();
    }

    public CoordinatorLayout getRootView() {
        return this.rootView;
    }

    /**
     * Looks only under the given view through ViewBindings.findChildViewById, which checks the
     * children of a ViewGroup and gives null if the id is missing or the view is not a ViewGroup;
     * an id on the root itself is not matched.
     */
    public static ActivityMainSettingsBinding bind(View view) {
        // Holds the id currently looked up so a missing view can be reported by name
        int id = AppResources.id.btnAdvanced;
        // The checks run in field order, each inside the previous null test. Adding a view
        // therefore means placing its lookup at the right depth and passing it to the constructor
        // in the matching slot. A found view of the wrong class fails its cast with
        // ClassCastException.
        MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
        if (materialButton != null) {
            id = AppResources.id.btnAutostart;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (linearLayout != null) {
                id = AppResources.id.btnCheckUpdate;
                MaterialButton materialButton2 = (MaterialButton) ViewBindings.findChildViewById(view, id);
                if (materialButton2 != null) {
                    id = AppResources.id.btnDnsAdguard;
                    MaterialButton materialButton3 = (MaterialButton) ViewBindings.findChildViewById(view, id);
                    if (materialButton3 != null) {
                        id = AppResources.id.btnDnsCloudflare;
                        MaterialButton materialButton4 = (MaterialButton) ViewBindings.findChildViewById(view, id);
                        if (materialButton4 != null) {
                            id = AppResources.id.btnDnsGoogle;
                            MaterialButton materialButton5 = (MaterialButton) ViewBindings.findChildViewById(view, id);
                            if (materialButton5 != null) {
                                id = AppResources.id.btnEditVpnBypassApps;
                                MaterialButton materialButton6 = (MaterialButton) ViewBindings.findChildViewById(view, id);
                                if (materialButton6 != null) {
                                    id = AppResources.id.btnLinkKiberportal;
                                    LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                    if (linearLayout2 != null) {
                                        id = AppResources.id.btnLinkMixKiberportal;
                                        LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                        if (linearLayout3 != null) {
                                            id = AppResources.id.btnSelectApps;
                                            MaterialButton materialButton7 = (MaterialButton) ViewBindings.findChildViewById(view, id);
                                            if (materialButton7 != null) {
                                                id = AppResources.id.btnSupportProject;
                                                LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                if (linearLayout4 != null) {
                                                    id = AppResources.id.btnThemeSelect;
                                                    LinearLayout linearLayout5 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                    if (linearLayout5 != null) {
                                                        // The edit field is required like every other view
                                                        // here, since bind has no optional lookups and any
                                                        // null ends the chain.
                                                        id = AppResources.id.etDns;
                                                        TextInputEditText textInputEditText = (TextInputEditText) ViewBindings.findChildViewById(view, id);
                                                        if (textInputEditText != null) {
                                                            id = AppResources.id.ivHelpAppMode;
                                                            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
                                                            if (imageView != null) {
                                                                id = AppResources.id.ivHelpBypassVpnSensitive;
                                                                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                if (imageView2 != null) {
                                                                    id = AppResources.id.rbModeBlacklist;
                                                                    MaterialRadioButton materialRadioButton = (MaterialRadioButton) ViewBindings.findChildViewById(view, id);
                                                                    if (materialRadioButton != null) {
                                                                        id = AppResources.id.rbModeWhitelist;
                                                                        MaterialRadioButton materialRadioButton2 = (MaterialRadioButton) ViewBindings.findChildViewById(view, id);
                                                                        if (materialRadioButton2 != null) {
                                                                            id = AppResources.id.rbModeWhitelistDisallowed;
                                                                            MaterialRadioButton materialRadioButton3 = (MaterialRadioButton) ViewBindings.findChildViewById(view, id);
                                                                            if (materialRadioButton3 != null) {
                                                                                id = AppResources.id.rgAppMode;
                                                                                RadioGroup radioGroup = (RadioGroup) ViewBindings.findChildViewById(view, id);
                                                                                if (radioGroup != null) {
                                                                                    id = AppResources.id.swBypassVpnSensitive;
                                                                                    SwitchMaterial switchMaterial = (SwitchMaterial) ViewBindings.findChildViewById(view, id);
                                                                                    if (switchMaterial != null) {
                                                                                        id = AppResources.id.swKillSwitch;
                                                                                        SwitchMaterial switchMaterial2 = (SwitchMaterial) ViewBindings.findChildViewById(view, id);
                                                                                        if (switchMaterial2 != null) {
                                                                                            id = AppResources.id.swPinProtection;
                                                                                            SwitchMaterial switchMaterial3 = (SwitchMaterial) ViewBindings.findChildViewById(view, id);
                                                                                            if (switchMaterial3 != null) {
                                                                                                id = AppResources.id.toolbar;
                                                                                                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, id);
                                                                                                if (toolbar != null) {
                                                                                                    id = AppResources.id.tvVersion;
                                                                                                    TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                    if (textView != null) {
                                                                                                        id = AppResources.id.tvVpnBypassCount;
                                                                                                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                        if (textView2 != null) {
                                                                                                            // Reached only after all 25 lookups succeed; the
                                                                                                            // cast to CoordinatorLayout requires the layout root
                                                                                                            // to be one, or ClassCastException is thrown here
                                                                                                            // even though every child was found.
                                                                                                            return new ActivityMainSettingsBinding((CoordinatorLayout) view, materialButton, linearLayout, materialButton2, materialButton3, materialButton4, materialButton5, materialButton6, linearLayout2, linearLayout3, materialButton7, linearLayout4, linearLayout5, textInputEditText, imageView, imageView2, materialRadioButton, materialRadioButton2, materialRadioButton3, radioGroup, switchMaterial, switchMaterial2, switchMaterial3, toolbar, textView, textView2);
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from whichever check failed first, with id still naming that view. For example,
        // if btnAdvanced through etDns are found but ivHelpAppMode is absent, id is
        // AppResources.id.ivHelpAppMode. getResourceName turns it into a package:type/entry string
        // ending in id/ivHelpAppMode, and the remaining eleven ids are never checked.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
