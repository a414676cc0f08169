package com.norlefen.connect;

import android.view.View;

/**
 * Any kind other than 0 or 1 goes to onLogClick, so an unexpected kind value still runs the
 * third handler.
 */
public final class MainClickListener implements View.OnClickListener {
    public final int kind;
    public final MainActivity activity;

    public MainClickListener(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(android.view.View view) {
        switch (this.kind) {
            case 0:
                MainActivity.onPowerClick(activity, view);
                break;
            case 1:
                MainActivity.onTestLatencyClick(activity, view);
                break;
            default:
                MainActivity.onLogClick(activity, view);
                break;
        }
    }
}
