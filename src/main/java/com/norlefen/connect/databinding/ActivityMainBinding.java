/*
 * Inflates or wraps the main screen's layout and resolves each child view it needs into a public
 * final field, so callers can reach those views without their own findViewById calls. Both inflate
 * overloads funnel into bind, which looks up 24 child ids one after another and builds the object
 * only when every lookup succeeds. The first missing id ends the chain with a NullPointerException
 * naming that id. The references are fixed once the private constructor runs, and getRoot exposes
 * the FrameLayout the lookups were made under.
 */
package com.norlefen.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.norlefen.connect.AuroraBackgroundView;
import com.norlefen.connect.PowerHaloView;
import com.norlefen.connect.AppResources;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBindings;

/**
 * The constructor is private, so instances come only from bind, and every field of an instance is
 * non-null because bind constructs nothing until all lookups have returned a view.
 */
public final class ActivityMainBinding {
    /**
     * Typed as the app's own view class, so the layout must declare that class (or a subclass) for
     * this id, or the cast in bind fails with ClassCastException.
     */
    public final AuroraBackgroundView auroraBackground;
    /**
     * Kept as a plain View, so bind casts nothing for this id and the layout may use any view type
     * here; the same holds for btnPulseRingOuter.
     */
    public final View btnPulseRing;
    public final View btnPulseRingOuter;
    public final MaterialButton btnTestLatency;
    public final MaterialButton btnToggle;
    public final ProgressBar pbConnecting;
    public final PowerHaloView powerHalo;
    public final RadioButton rbAM;
    public final RadioButton rbAS;
    public final RadioButton rbAuto;
    public final RadioButton rbEU;
    public final RadioGroup rgCountry;
    /**
     * Private, unlike the child fields, and read through getRootView or getRoot; it is the same
     * FrameLayout that bind received and searched.
     */
    private final FrameLayout rootView;
    public final ScrollView svLog;
    /**
     * This is the AndroidX AppCompat Toolbar, not android.widget.Toolbar, so the layout must use
     * the AppCompat class for this id to pass the cast in bind.
     */
    public final Toolbar toolbar;
    public final TextView tvConnectionStatus;
    public final TextView tvConnectionTime;
    public final TextView tvLog;
    public final TextView tvPingAM;
    public final TextView tvPingAS;
    public final TextView tvPingEU;
    public final TextView tvServer;
    public final TextView tvStartupHint;
    public final TextView tvTrafficIn;
    public final TextView tvTrafficOut;

    /**
     * Passes no parent, so the inflated root gets no layout params derived from a parent and is
     * not attached anywhere; the caller decides where the returned root goes.
     */
    public static ActivityMainBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityMainBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // attachToParent is always false here, even when z is true: the parent is passed only so
        // the inflater can build the root's layout params from it, and attaching happens
        // separately below so that inflate returns the layout's own root rather than the parent.
        View inflate = layoutInflater.inflate(AppResources.layout.activity_main, viewGroup, false);
        // When z is true, the caller must pass a non-null viewGroup because addView is called on
        // it directly; the view is added before bind runs, so a failing bind leaves it attached.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Arguments are positional and follow the field declaration order, with the root first;
     * several share a type (four RadioButtons, ten TextViews), so swapping two of them still
     * compiles but binds the wrong view to a field.
     */
    private ActivityMainBinding(FrameLayout frameLayout, AuroraBackgroundView auroraBackgroundView, View view, View view2, MaterialButton materialButton, MaterialButton materialButton2, ProgressBar progressBar, PowerHaloView powerHaloView, RadioButton radioButton, RadioButton radioButton2, RadioButton radioButton3, RadioButton radioButton4, RadioGroup radioGroup, ScrollView scrollView, Toolbar toolbar, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, TextView textView8, TextView textView9, TextView textView10) {
        this.rootView = frameLayout;
        this.auroraBackground = auroraBackgroundView;
        this.btnPulseRing = view;
        this.btnPulseRingOuter = view2;
        this.btnTestLatency = materialButton;
        this.btnToggle = materialButton2;
        this.pbConnecting = progressBar;
        this.powerHalo = powerHaloView;
        this.rbAM = radioButton;
        this.rbAS = radioButton2;
        this.rbAuto = radioButton3;
        this.rbEU = radioButton4;
        this.rgCountry = radioGroup;
        this.svLog = scrollView;
        this.toolbar = toolbar;
        this.tvConnectionStatus = textView;
        this.tvConnectionTime = textView2;
        this.tvLog = textView3;
        this.tvPingAM = textView4;
        this.tvPingAS = textView5;
        this.tvPingEU = textView6;
        this.tvServer = textView7;
        this.tvStartupHint = textView8;
        this.tvTrafficIn = textView9;
        this.tvTrafficOut = textView10;
    }

    /**
     * Returns the same object as getRootView, widened to View for callers that only need a View.
     */
    public View getRoot() {
        return getRootView();
    }

    public FrameLayout getRootView() {
        return this.rootView;
    }

    /**
     * Searches only below the given view: ViewBindings.findChildViewById walks the children of a
     * ViewGroup and returns null when the id is absent or the view is not a ViewGroup, so an id
     * placed on the root itself is never found here.
     */
    public static ActivityMainBinding bind(View view) {
        // Holds the id currently looked up so a missing view can be reported by name
        int id = AppResources.id.auroraBackground;
        // Each lookup is nested inside the previous one's null check, so the order below is the
        // order in which ids are checked; a view found with the right id but of a different class
        // fails the cast with ClassCastException instead of reaching the message at the end.
        AuroraBackgroundView auroraBackgroundView = (AuroraBackgroundView) ViewBindings.findChildViewById(view, id);
        if (auroraBackgroundView != null) {
            id = AppResources.id.btnPulseRing;
            View pulseRing = ViewBindings.findChildViewById(view, id);
            if (pulseRing != null) {
                id = AppResources.id.btnPulseRingOuter;
                View pulseRingOuter = ViewBindings.findChildViewById(view, id);
                if (pulseRingOuter != null) {
                    id = AppResources.id.btnTestLatency;
                    MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
                    if (materialButton != null) {
                        id = AppResources.id.btnToggle;
                        MaterialButton materialButton2 = (MaterialButton) ViewBindings.findChildViewById(view, id);
                        if (materialButton2 != null) {
                            id = AppResources.id.pbConnecting;
                            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
                            if (progressBar != null) {
                                id = AppResources.id.powerHalo;
                                PowerHaloView powerHaloView = (PowerHaloView) ViewBindings.findChildViewById(view, id);
                                if (powerHaloView != null) {
                                    // The four RadioButtons are resolved independently of
                                    // rgCountry, which is looked up after them; bind does not
                                    // check that they sit inside that group.
                                    id = AppResources.id.rbAM;
                                    RadioButton radioButton = (RadioButton) ViewBindings.findChildViewById(view, id);
                                    if (radioButton != null) {
                                        id = AppResources.id.rbAS;
                                        RadioButton radioButton2 = (RadioButton) ViewBindings.findChildViewById(view, id);
                                        if (radioButton2 != null) {
                                            id = AppResources.id.rbAuto;
                                            RadioButton radioButton3 = (RadioButton) ViewBindings.findChildViewById(view, id);
                                            if (radioButton3 != null) {
                                                id = AppResources.id.rbEU;
                                                RadioButton radioButton4 = (RadioButton) ViewBindings.findChildViewById(view, id);
                                                if (radioButton4 != null) {
                                                    id = AppResources.id.rgCountry;
                                                    RadioGroup radioGroup = (RadioGroup) ViewBindings.findChildViewById(view, id);
                                                    if (radioGroup != null) {
                                                        id = AppResources.id.svLog;
                                                        ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(view, id);
                                                        if (scrollView != null) {
                                                            id = AppResources.id.toolbar;
                                                            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, id);
                                                            if (toolbar != null) {
                                                                id = AppResources.id.tvConnectionStatus;
                                                                TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                                                                if (textView != null) {
                                                                    id = AppResources.id.tvConnectionTime;
                                                                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                                                                    if (textView2 != null) {
                                                                        id = AppResources.id.tvLog;
                                                                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, id);
                                                                        if (textView3 != null) {
                                                                            id = AppResources.id.tvPingAM;
                                                                            TextView textView4 = (TextView) ViewBindings.findChildViewById(view, id);
                                                                            if (textView4 != null) {
                                                                                id = AppResources.id.tvPingAS;
                                                                                TextView textView5 = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                if (textView5 != null) {
                                                                                    id = AppResources.id.tvPingEU;
                                                                                    TextView textView6 = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                    if (textView6 != null) {
                                                                                        id = AppResources.id.tvServer;
                                                                                        TextView textView7 = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                        if (textView7 != null) {
                                                                                            id = AppResources.id.tvStartupHint;
                                                                                            TextView textView8 = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                            if (textView8 != null) {
                                                                                                id = AppResources.id.tvTrafficIn;
                                                                                                TextView textView9 = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                if (textView9 != null) {
                                                                                                    id = AppResources.id.tvTrafficOut;
                                                                                                    TextView textView10 = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                    if (textView10 != null) {
                                                                                                        // Reached only when all 24 lookups returned
                                                                                                        // non-null; the cast to FrameLayout means the
                                                                                                        // layout's root must be a FrameLayout or a subclass,
                                                                                                        // or this line throws ClassCastException after every
                                                                                                        // child was found.
                                                                                                        return new ActivityMainBinding((FrameLayout) view, auroraBackgroundView, pulseRing, pulseRingOuter, materialButton, materialButton2, progressBar, powerHaloView, radioButton, radioButton2, radioButton3, radioButton4, radioGroup, scrollView, toolbar, textView, textView2, textView3, textView4, textView5, textView6, textView7, textView8, textView9, textView10);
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
        // Reached when any lookup returned null, and id still holds the id of that first missing
        // view. For example, if every view up to tvConnectionTime is found but tvLog is not, the
        // chain stops at the tvLog check and id equals AppResources.id.tvLog. The message then
        // ends with the entry tvLog, in the package:type/entry form that getResourceName produces.
        // Views after it are never looked up, so one exception reports only one missing id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
