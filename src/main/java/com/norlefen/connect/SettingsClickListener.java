/*
 * Dispatches clicks from the settings screen to static handlers on MainSettingsActivity. Each row,
 * link and preset button needs only a small listener object holding the activity and a number, not
 * a class of its own. Each handler receives the activity and the clicked view, and the listener
 * returns straight after the call, doing nothing else.
 */
package com.norlefen.connect;

import android.view.View;

/**
 * One listener for all settings rows; kind picks the handler and the clicked view is passed along.
 * Kinds are positional, 0 back to 13 chat link.
 */
public final class SettingsClickListener implements View.OnClickListener {
    public final MainSettingsActivity activity;
    /**
     * Fixed per instance. Two views built with the same number run the same handler. Renumbering a
     * case means updating every place that creates a listener with that number, or those views
     * silently run a different handler.
     */
    public final int kind;

    public SettingsClickListener(MainSettingsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 0:
                MainSettingsActivity.onBackClick(this.activity, view);
                return;
            case 1:
                MainSettingsActivity.onSelectAppsClick(this.activity, view);
                return;
            case 2:
                MainSettingsActivity.onAdvancedClick(this.activity, view);
                return;
            case 3:
                MainSettingsActivity.onThemeClick(this.activity, view);
                return;
            case 4:
                MainSettingsActivity.onAutostartClick(this.activity, view);
                return;
            case 5:
                MainSettingsActivity.onCheckUpdateClick(this.activity, view);
                return;
            case 6:
                MainSettingsActivity.onAppModeHelpClick(this.activity, view);
                return;
            case 7:
                MainSettingsActivity.onChannelLinkClick(this.activity, view);
                return;
            case 8:
                // The three onDns handlers sit at 8, 10 and 11, not side by side, so they cannot
                // be picked out by a range of kinds; each has to be named.
                MainSettingsActivity.onDnsCloudflareClick(this.activity, view);
                return;
            case 9:
                MainSettingsActivity.onBypassAppsClick(this.activity, view);
                return;
            case 10:
                MainSettingsActivity.onDnsGoogleClick(this.activity, view);
                return;
            case 11:
                MainSettingsActivity.onDnsAdguardClick(this.activity, view);
                return;
            case 12:
                MainSettingsActivity.onSupportClick(this.activity, view);
                return;
            case 13:
                MainSettingsActivity.onChatLinkClick(this.activity, view);
                return;
            // Any other kind, including out-of-range ones, shows the bypass help rather than failing.
            default:
                MainSettingsActivity.onBypassVpnSensitiveHelpClick(this.activity, view);
        }
    }
}
