package com.norlefen.connect;

import android.view.View;

/**
 * Click handler for AppSelectionActivity: kind 0 runs onBackClick and every other kind runs
 * onSaveClick. The clicked view is forwarded.
 */
public final class AppSelectionClickListener implements View.OnClickListener {
    public final int kind;
    public final AppSelectionActivity activity;

    public AppSelectionClickListener(AppSelectionActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                AppSelectionActivity.onBackClick(this.activity, view);
                return;
            default:
                AppSelectionActivity.onSaveClick(this.activity, view);
                return;
        }
    }
}
