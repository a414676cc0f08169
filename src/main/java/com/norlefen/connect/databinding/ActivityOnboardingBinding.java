/*
 * Inflates or wraps the onboarding layout, a LinearLayout root with a ViewPager2 and two buttons
 * found beneath it, and keeps those views as public final fields. bind checks the three ids in
 * turn and builds the object only if all are found; otherwise it throws a NullPointerException
 * naming the first missing id.
 */
package com.norlefen.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.norlefen.connect.AppResources;

import androidx.viewbinding.ViewBindings;

public final class ActivityOnboardingBinding {
    public final Button btnOnboardingNext;
    public final Button btnOnboardingStart;
    public final ViewPager2 onboardingPager;
    private final LinearLayout rootView;

    public static ActivityOnboardingBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityOnboardingBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(AppResources.layout.activity_onboarding, viewGroup, false);
        // When z is true, a non-null viewGroup is needed because addView is called on it; inflate
        // itself never attaches.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    private ActivityOnboardingBinding(LinearLayout linearLayout, Button button, Button button2, ViewPager2 viewPager2) {
        this.rootView = linearLayout;
        this.btnOnboardingNext = button;
        this.btnOnboardingStart = button2;
        this.onboardingPager = viewPager2;
    }

    public View getRoot() {
        return getRootView();
    }

    public LinearLayout getRootView() {
        return this.rootView;
    }

    /**
     * For example, if btnOnboardingNext is found but btnOnboardingStart is not, id stays
     * AppResources.id.btnOnboardingStart and onboardingPager is never looked up. A found view of
     * the wrong class fails its cast with ClassCastException instead.
     */
    public static ActivityOnboardingBinding bind(View view) {
        // Holds the id currently looked up so a missing view can be reported by name
        int id = AppResources.id.btnOnboardingNext;
        Button button = (Button) ViewBindings.findChildViewById(view, id);
        if (button != null) {
            id = AppResources.id.btnOnboardingStart;
            Button button2 = (Button) ViewBindings.findChildViewById(view, id);
            if (button2 != null) {
                id = AppResources.id.onboardingPager;
                ViewPager2 viewPager2 = (ViewPager2) ViewBindings.findChildViewById(view, id);
                if (viewPager2 != null) {
                    return new ActivityOnboardingBinding((LinearLayout) view, button, button2, viewPager2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
