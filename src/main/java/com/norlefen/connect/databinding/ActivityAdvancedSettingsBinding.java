/*
 * Holds typed references to the views of the activity_advanced_settings layout, so callers can
 * reach each button, text field, help icon, spinner, switch, input layout and the toolbar without
 * looking them up again. inflate builds the layout from a LayoutInflater, adds it to a parent if
 * asked, and hands the root to bind. bind looks up each child by id in a fixed order and calls the
 * private constructor only if every lookup returned a view. A missing view stops the search and
 * raises a NullPointerException naming that id, so a constructed binding has no null view fields.
 */
package com.norlefen.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.norlefen.connect.AppResources;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBindings;

public final class ActivityAdvancedSettingsBinding {

    /**
     * Buttons of the layout. Like every view field here, each is assigned once in the constructor
     * and is non-null, because bind calls the constructor only after every lookup has returned a
     * view.
     */
    public final MaterialButton btnClearLog;
    public final MaterialButton btnCopyLog;
    public final MaterialButton btnReset;
    public final MaterialButton btnRoutes;
    public final MaterialButton btnSave;
    public final MaterialButton btnSaveLog;
    public final MaterialButton btnWhitelistPreset;
    /**
     * Text input fields, each cast to TextInputEditText in bind. If a view has the matching id but
     * a different class, that cast throws ClassCastException instead of the missing-view error.
     */
    public final TextInputEditText etApiAddress;
    public final TextInputEditText etApiGeoblockProxy;
    public final TextInputEditText etBindAddress;
    public final TextInputEditText etBootstrapDns;
    public final TextInputEditText etCmdPreview;
    public final TextInputEditText etFakeSni;
    public final TextInputEditText etTestUrl;
    public final TextInputEditText etUpstreamProxy;
    /**
     * Image views whose ids begin with ivHelp. bind only requires that they exist and are
     * ImageView instances, and nothing in this class attaches behaviour to them.
     */
    public final ImageView ivHelpCmdArgs;
    public final ImageView ivHelpDnsStrategy;
    public final ImageView ivHelpExcludeLan;
    public final ImageView ivHelpIpv6;
    public final ImageView ivHelpManualMode;
    public final ImageView ivHelpProxyOnly;
    public final ImageView ivHelpSocksMode;
    public final ImageView ivHelpUpstreamProxyAuto;
    public final ImageView ivHelpVerbosity;
    /**
     * The two spinners are bound as plain android.widget.Spinner, so any Spinner subclass in the
     * layout passes the cast.
     */
    public final Spinner spDnsStrategy;
    public final Spinner spVerbosity;
    /**
     * Material switches. This class never reads or sets their checked state and only keeps the
     * references.
     */
    public final SwitchMaterial swExcludeLan;
    public final SwitchMaterial swIpv6;
    public final SwitchMaterial swManualMode;
    public final SwitchMaterial swProxyOnly;
    public final SwitchMaterial swSocksMode;
    public final SwitchMaterial swUpstreamProxyAuto;
    /**
     * TextInputLayout views, looked up by their own ids separately from the edit text fields, so
     * each one must be present on its own for bind to succeed.
     */
    public final TextInputLayout tilApiAddress;
    public final TextInputLayout tilApiGeoblockProxy;
    public final TextInputLayout tilBindAddress;
    public final TextInputLayout tilBootstrapDns;
    public final TextInputLayout tilCmdPreview;
    public final TextInputLayout tilFakeSni;
    public final TextInputLayout tilTestUrl;
    public final TextInputLayout tilUpstreamProxy;
    /**
     * Toolbar from androidx.appcompat, the last view that bind looks up.
     */
    public final Toolbar toolbar;
    /**
     * Root of the inflated layout. It is private and exposed with its concrete CoordinatorLayout
     * type through getRootLayout and as a plain View through getRoot.
     */
    private final CoordinatorLayout rootView;

    /**
     * Inflates with no parent and no attaching. Because there is no parent, the layout's root gets
     * no LayoutParams generated from a container, and its placement is left to the caller.
     */
    public static ActivityAdvancedSettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Returns the same object as getRootLayout, typed as View for callers that only need a generic
     * root.
     */
    public View getRoot() {
        return getRootLayout();
    }

    /**
     * Inflates the layout and then binds it. If attachToParent is true, parent must not be null,
     * because the view is then added with parent.addView.
     */
    public static ActivityAdvancedSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false, so LayoutInflater returns the layout's own root rather
        // than the parent. If a parent is given, it is still used to create LayoutParams for that
        // root.
        View rootView = inflater.inflate(AppResources.layout.activity_advanced_settings, parent, false);
        // Attaching is done by hand after inflation, which keeps rootView pointing at the inflated
        // layout whatever attachToParent is.
        if (attachToParent) {
            parent.addView(rootView);
        }
        // bind runs after any attach. If a required view is missing, the exception is thrown after
        // the root has already been added to the parent.
        return bind(rootView);
    }

    /**
     * Accessor for the private root field, whose value is fixed at construction.
     */
    public CoordinatorLayout getRootLayout() {
        return this.rootView;
    }

    /**
     * Private, so only code inside this class creates bindings, and bind is its one caller here.
     * The arguments arrive already null-checked, and the constructor only stores them.
     */
    private ActivityAdvancedSettingsBinding(CoordinatorLayout rootView, MaterialButton btnClearLog, MaterialButton btnCopyLog, MaterialButton btnReset, MaterialButton btnRoutes, MaterialButton btnSave, MaterialButton btnSaveLog, MaterialButton btnWhitelistPreset, TextInputEditText etApiAddress, TextInputEditText etApiGeoblockProxy, TextInputEditText etBindAddress, TextInputEditText etBootstrapDns, TextInputEditText etCmdPreview, TextInputEditText etFakeSni, TextInputEditText etTestUrl, TextInputEditText etUpstreamProxy, ImageView ivHelpCmdArgs, ImageView ivHelpDnsStrategy, ImageView ivHelpExcludeLan, ImageView ivHelpIpv6, ImageView ivHelpManualMode, ImageView ivHelpProxyOnly, ImageView ivHelpSocksMode, ImageView ivHelpUpstreamProxyAuto, ImageView ivHelpVerbosity, Spinner spDnsStrategy, Spinner spVerbosity, SwitchMaterial swExcludeLan, SwitchMaterial swIpv6, SwitchMaterial swManualMode, SwitchMaterial swProxyOnly, SwitchMaterial swSocksMode, SwitchMaterial swUpstreamProxyAuto, TextInputLayout tilApiAddress, TextInputLayout tilApiGeoblockProxy, TextInputLayout tilBindAddress, TextInputLayout tilBootstrapDns, TextInputLayout tilCmdPreview, TextInputLayout tilFakeSni, TextInputLayout tilTestUrl, TextInputLayout tilUpstreamProxy, Toolbar toolbar) {
        this.rootView = rootView;
        this.btnClearLog = btnClearLog;
        this.btnCopyLog = btnCopyLog;
        this.btnReset = btnReset;
        this.btnRoutes = btnRoutes;
        this.btnSave = btnSave;
        this.btnSaveLog = btnSaveLog;
        this.btnWhitelistPreset = btnWhitelistPreset;
        this.etApiAddress = etApiAddress;
        this.etApiGeoblockProxy = etApiGeoblockProxy;
        this.etBindAddress = etBindAddress;
        this.etBootstrapDns = etBootstrapDns;
        this.etCmdPreview = etCmdPreview;
        this.etFakeSni = etFakeSni;
        this.etTestUrl = etTestUrl;
        this.etUpstreamProxy = etUpstreamProxy;
        this.ivHelpCmdArgs = ivHelpCmdArgs;
        this.ivHelpDnsStrategy = ivHelpDnsStrategy;
        this.ivHelpExcludeLan = ivHelpExcludeLan;
        this.ivHelpIpv6 = ivHelpIpv6;
        this.ivHelpManualMode = ivHelpManualMode;
        this.ivHelpProxyOnly = ivHelpProxyOnly;
        this.ivHelpSocksMode = ivHelpSocksMode;
        this.ivHelpUpstreamProxyAuto = ivHelpUpstreamProxyAuto;
        this.ivHelpVerbosity = ivHelpVerbosity;
        this.spDnsStrategy = spDnsStrategy;
        this.spVerbosity = spVerbosity;
        this.swExcludeLan = swExcludeLan;
        this.swIpv6 = swIpv6;
        this.swManualMode = swManualMode;
        this.swProxyOnly = swProxyOnly;
        this.swSocksMode = swSocksMode;
        this.swUpstreamProxyAuto = swUpstreamProxyAuto;
        this.tilApiAddress = tilApiAddress;
        this.tilApiGeoblockProxy = tilApiGeoblockProxy;
        this.tilBindAddress = tilBindAddress;
        this.tilBootstrapDns = tilBootstrapDns;
        this.tilCmdPreview = tilCmdPreview;
        this.tilFakeSni = tilFakeSni;
        this.tilTestUrl = tilTestUrl;
        this.tilUpstreamProxy = tilUpstreamProxy;
        this.toolbar = toolbar;
    }

    /**
     * Builds a binding from a root that is already inflated. Each level of nesting looks up one
     * view and goes deeper only if that view is non-null. The search therefore stops at the first
     * missing view and falls through to the error code after the nesting.
     */
    public static ActivityAdvancedSettingsBinding bind(View rootView) {
        // id is reassigned before every lookup. When a lookup fails, id still holds that view's
        // id, and the error message after the nesting reports it.
        int id = AppResources.id.btnClearLog;
        // findChildViewById searches the views below rootView and returns null when none has this
        // id. A cast of null succeeds, so the null check that follows is what detects the missing
        // view.
        MaterialButton btnClearLog = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
        // If btnClearLog is missing, none of the later ids is tried and the error names
        // btnClearLog's id.
        if (btnClearLog != null) {
            id = AppResources.id.btnCopyLog;
            MaterialButton btnCopyLog = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btnCopyLog != null) {
                // Worked case: btnClearLog and btnCopyLog are present but btnReset is absent. id
                // is left at AppResources.id.btnReset, control skips every deeper block, and the
                // exception message is built from that id.
                id = AppResources.id.btnReset;
                MaterialButton btnReset = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                if (btnReset != null) {
                    id = AppResources.id.btnRoutes;
                    MaterialButton btnRoutes = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                    if (btnRoutes != null) {
                        id = AppResources.id.btnSave;
                        MaterialButton btnSave = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                        if (btnSave != null) {
                            id = AppResources.id.btnSaveLog;
                            MaterialButton btnSaveLog = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                            if (btnSaveLog != null) {
                                // The first seven lookups all cast to MaterialButton. If a view
                                // with this id is some other button class, the cast throws
                                // ClassCastException instead of the NullPointerException below.
                                id = AppResources.id.btnWhitelistPreset;
                                MaterialButton btnWhitelistPreset = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                                if (btnWhitelistPreset != null) {
                                    // From here the lookups cast to TextInputEditText. Lookup
                                    // order matches the field order: buttons, edit texts, help
                                    // icons, spinners, switches, input layouts, then the toolbar.
                                    // That order decides which id is reported when several views
                                    // are missing.
                                    id = AppResources.id.etApiAddress;
                                    TextInputEditText etApiAddress = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
                                    if (etApiAddress != null) {
                                        id = AppResources.id.etApiGeoblockProxy;
                                        TextInputEditText etApiGeoblockProxy = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
                                        if (etApiGeoblockProxy != null) {
                                            id = AppResources.id.etBindAddress;
                                            TextInputEditText etBindAddress = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
                                            if (etBindAddress != null) {
                                                id = AppResources.id.etBootstrapDns;
                                                TextInputEditText etBootstrapDns = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
                                                if (etBootstrapDns != null) {
                                                    id = AppResources.id.etCmdPreview;
                                                    // etCmdPreview is required like the other edit
                                                    // texts. bind does not read or set its text; it only
                                                    // confirms the view exists.
                                                    TextInputEditText etCmdPreview = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
                                                    if (etCmdPreview != null) {
                                                        id = AppResources.id.etFakeSni;
                                                        TextInputEditText etFakeSni = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
                                                        if (etFakeSni != null) {
                                                            id = AppResources.id.etTestUrl;
                                                            TextInputEditText etTestUrl = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
                                                            if (etTestUrl != null) {
                                                                id = AppResources.id.etUpstreamProxy;
                                                                TextInputEditText etUpstreamProxy = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
                                                                // Several missing views still produce one error, for
                                                                // the earliest in this order. For example, if both
                                                                // etUpstreamProxy and toolbar are absent, only
                                                                // etUpstreamProxy's id is reported.
                                                                if (etUpstreamProxy != null) {
                                                                    // Help icons are required just like the inputs. A
                                                                    // layout without one of them cannot be bound, even
                                                                    // though nothing in this class depends on it.
                                                                    id = AppResources.id.ivHelpCmdArgs;
                                                                    ImageView ivHelpCmdArgs = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (ivHelpCmdArgs != null) {
                                                                        id = AppResources.id.ivHelpDnsStrategy;
                                                                        ImageView ivHelpDnsStrategy = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (ivHelpDnsStrategy != null) {
                                                                            id = AppResources.id.ivHelpExcludeLan;
                                                                            ImageView ivHelpExcludeLan = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                            if (ivHelpExcludeLan != null) {
                                                                                id = AppResources.id.ivHelpIpv6;
                                                                                ImageView ivHelpIpv6 = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                if (ivHelpIpv6 != null) {
                                                                                    id = AppResources.id.ivHelpManualMode;
                                                                                    ImageView ivHelpManualMode = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (ivHelpManualMode != null) {
                                                                                        id = AppResources.id.ivHelpProxyOnly;
                                                                                        ImageView ivHelpProxyOnly = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                        if (ivHelpProxyOnly != null) {
                                                                                            id = AppResources.id.ivHelpSocksMode;
                                                                                            ImageView ivHelpSocksMode = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                            if (ivHelpSocksMode != null) {
                                                                                                // Only ids are matched, not visibility, so a help
                                                                                                // icon hidden in the layout still passes this check.
                                                                                                id = AppResources.id.ivHelpUpstreamProxyAuto;
                                                                                                ImageView ivHelpUpstreamProxyAuto = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (ivHelpUpstreamProxyAuto != null) {
                                                                                                    id = AppResources.id.ivHelpVerbosity;
                                                                                                    ImageView ivHelpVerbosity = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (ivHelpVerbosity != null) {
                                                                                                        // Spinners come after the nine help icons. A missing
                                                                                                        // spinner therefore means every button, edit text
                                                                                                        // and help icon before it was found.
                                                                                                        id = AppResources.id.spDnsStrategy;
                                                                                                        Spinner spDnsStrategy = (Spinner) ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (spDnsStrategy != null) {
                                                                                                            id = AppResources.id.spVerbosity;
                                                                                                            // Variables such as spDnsStrategy stay in scope down
                                                                                                            // to the constructor call because every later lookup
                                                                                                            // sits inside this block.
                                                                                                            Spinner spVerbosity = (Spinner) ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (spVerbosity != null) {
                                                                                                                id = AppResources.id.swExcludeLan;
                                                                                                                SwitchMaterial swExcludeLan = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (swExcludeLan != null) {
                                                                                                                    id = AppResources.id.swIpv6;
                                                                                                                    SwitchMaterial swIpv6 = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (swIpv6 != null) {
                                                                                                                        id = AppResources.id.swManualMode;
                                                                                                                        SwitchMaterial swManualMode = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (swManualMode != null) {
                                                                                                                            id = AppResources.id.swProxyOnly;
                                                                                                                            SwitchMaterial swProxyOnly = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (swProxyOnly != null) {
                                                                                                                                id = AppResources.id.swSocksMode;
                                                                                                                                SwitchMaterial swSocksMode = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                if (swSocksMode != null) {
                                                                                                                                    id = AppResources.id.swUpstreamProxyAuto;
                                                                                                                                    // The switches are cast to SwitchMaterial. A plain
                                                                                                                                    // SwitchCompat or Switch under this id would fail
                                                                                                                                    // the cast rather than count as missing.
                                                                                                                                    SwitchMaterial swUpstreamProxyAuto = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                    if (swUpstreamProxyAuto != null) {
                                                                                                                                        // The TextInputLayout ids are checked only after all
                                                                                                                                        // six switches. If one of these layouts is missing,
                                                                                                                                        // id is left at that layout's id.
                                                                                                                                        id = AppResources.id.tilApiAddress;
                                                                                                                                        TextInputLayout tilApiAddress = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                        if (tilApiAddress != null) {
                                                                                                                                            id = AppResources.id.tilApiGeoblockProxy;
                                                                                                                                            TextInputLayout tilApiGeoblockProxy = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                            if (tilApiGeoblockProxy != null) {
                                                                                                                                                id = AppResources.id.tilBindAddress;
                                                                                                                                                TextInputLayout tilBindAddress = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                if (tilBindAddress != null) {
                                                                                                                                                    id = AppResources.id.tilBootstrapDns;
                                                                                                                                                    TextInputLayout tilBootstrapDns = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                    if (tilBootstrapDns != null) {
                                                                                                                                                        id = AppResources.id.tilCmdPreview;
                                                                                                                                                        TextInputLayout tilCmdPreview = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                        if (tilCmdPreview != null) {
                                                                                                                                                            id = AppResources.id.tilFakeSni;
                                                                                                                                                            TextInputLayout tilFakeSni = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                            if (tilFakeSni != null) {
                                                                                                                                                                id = AppResources.id.tilTestUrl;
                                                                                                                                                                TextInputLayout tilTestUrl = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                if (tilTestUrl != null) {
                                                                                                                                                                    id = AppResources.id.tilUpstreamProxy;
                                                                                                                                                                    // Last of the input layouts. After it, only the
                                                                                                                                                                    // toolbar remains before a binding can be created.
                                                                                                                                                                    TextInputLayout tilUpstreamProxy = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                    if (tilUpstreamProxy != null) {
                                                                                                                                                                        // toolbar is the last lookup, so reaching the
                                                                                                                                                                        // constructor requires every earlier view to be
                                                                                                                                                                        // non-null as well.
                                                                                                                                                                        id = AppResources.id.toolbar;
                                                                                                                                                                        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                        if (toolbar != null) {
                                                                                                                                                                            // The root is cast to CoordinatorLayout only here. A
                                                                                                                                                                            // root of another type therefore throws
                                                                                                                                                                            // ClassCastException after all children were found.
                                                                                                                                                                            // This is the single successful return path, so
                                                                                                                                                                            // every binding that bind returns has all fields
                                                                                                                                                                            // populated.
                                                                                                                                                                            return new ActivityAdvancedSettingsBinding((CoordinatorLayout) rootView, btnClearLog, btnCopyLog, btnReset, btnRoutes, btnSave, btnSaveLog, btnWhitelistPreset, etApiAddress, etApiGeoblockProxy, etBindAddress, etBootstrapDns, etCmdPreview, etFakeSni, etTestUrl, etUpstreamProxy, ivHelpCmdArgs, ivHelpDnsStrategy, ivHelpExcludeLan, ivHelpIpv6, ivHelpManualMode, ivHelpProxyOnly, ivHelpSocksMode, ivHelpUpstreamProxyAuto, ivHelpVerbosity, spDnsStrategy, spVerbosity, swExcludeLan, swIpv6, swManualMode, swProxyOnly, swSocksMode, swUpstreamProxyAuto, tilApiAddress, tilApiGeoblockProxy, tilBindAddress, tilBootstrapDns, tilCmdPreview, tilFakeSni, tilTestUrl, tilUpstreamProxy, toolbar);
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
        // Reached only when some lookup returned null. getResourceName turns the numeric id into
        // the resource's full name for the message. It throws Resources.NotFoundException if
        // rootView's resources do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown instead of returning null, so callers of inflate or
        // bind get either a complete binding or an exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
