package com.norlefen.connect;

import android.view.View;

/**
 * Click handler for AppSelectionActivity: kind 0 runs onSelectionClick0 and every other kind runs
 * onSelectionClick1. The clicked view is forwarded.
 */
public final class AppSelectionClickListener implements View.OnClickListener {
    public final int kind;
    public final AppSelectionActivity activity;

    public AppSelectionClickListener(AppSelectionActivity appSelectionActivity, int i) {
        this.kind = i;
        this.activity = appSelectionActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                AppSelectionActivity.onSelectionClick0(this.activity, view);
                return;
            default:
                AppSelectionActivity.onSelectionClick1(this.activity, view);
                return;
        }
    }
}
