/*
 * Wraps a layout whose root is a FrameLayout and exposes no child views, so binding consists only
 * of inflating the layout and keeping its root.
 */
package com.norlefen.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norlefen.connect.AppResources;

public final class ActivityMainPinBlankBinding {
    private final FrameLayout rootView;

    public static ActivityMainPinBlankBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * When z is true, a non-null viewGroup is required because addView is called on it.
     */
    public static ActivityMainPinBlankBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(AppResources.layout.activity_main_pin_blank, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    private ActivityMainPinBlankBinding(FrameLayout frameLayout) {
        this.rootView = frameLayout;
    }

    public View getRoot() {
        return getRootView();
    }

    public FrameLayout getRootView() {
        return this.rootView;
    }

    /**
     * No ids are looked up; a null view throws NullPointerException with the message rootView, and
     * a root that is not a FrameLayout fails the cast with ClassCastException.
     */
    public static ActivityMainPinBlankBinding bind(View view) {
        if (view != null) {
            return new ActivityMainPinBlankBinding((FrameLayout) view);
        }
        throw new NullPointerException("rootView");
    }
}
