/*
 * Sends clicks on the routes screen to RoutesActivity handlers for navigation, loading a preset,
 * loading a file, saving and resetting, chosen by kind 0 to 3, with every other value going to
 * reset.
 */
package com.norlefen.connect;

import android.view.View;

public final class RoutesClickListener implements View.OnClickListener {
    public final int kind;
    public final RoutesActivity activity;

    public RoutesClickListener(RoutesActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                RoutesActivity.onNavigationClick(this.activity, view);
                return;
            case 1:
                RoutesActivity.onLoadPresetClick(this.activity, view);
                return;
            case 2:
                RoutesActivity.onLoadFileClick(this.activity, view);
                return;
            case 3:
                RoutesActivity.onSaveClick(this.activity, view);
                return;
            // Kind 4 reaches this branch, and so does any out-of-range kind such as 7 or -1.
            default:
                RoutesActivity.onResetClick(this.activity, view);
                return;
        }
    }
}
