/*
 * Handles clicks in the app list adapter and sends a row click (kind 0) or a checkbox click (any
 * other kind) to AppSelectionActivity.AppAdapter with a stored callback.
 */
package com.norlefen.connect;

import android.view.View;

public final class AppAdapterClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Handed to the adapter handler on each click, and this listener never calls it itself.
     */
    public final kotlin.jvm.functions.Function0 callback;

    public AppAdapterClickListener(kotlin.jvm.functions.Function0 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                AppSelectionActivity.AppAdapter.onRowClick(view, this.callback);
                return;
            default:
                AppSelectionActivity.AppAdapter.onCheckBoxClick(view, this.callback);
                return;
        }
    }
}
