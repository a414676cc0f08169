/*
 * Click listener that handles back on the autostart settings screen for kind 0, and for any other
 * kind passes a ViewPager2 to OnboardingActivity.onPagerButtonClick.
 */
package com.norlefen.connect;

import android.view.KeyEvent;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public final class NavigationClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Holds an AutostartSettingsActivity for kind 0 and a ViewPager2 for other kinds, and both
     * implement KeyEvent.Callback.
     */
    public final KeyEvent.Callback owner;

    public NavigationClickListener(KeyEvent.Callback owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                AutostartSettingsActivity.onBackClick((AutostartSettingsActivity) this.owner, view);
                return;
            default:
                OnboardingActivity.onPagerButtonClick((ViewPager2) this.owner, view);
                return;
        }
    }
}
