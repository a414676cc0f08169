/*
 * Dispatches clicks on the advanced settings screen to static handlers of
 * AdvancedSettingsActivity, chosen by an integer kind bound when the listener is created. The
 * handlers cover back, save and reset, the routes screen, a whitelist preset, three log actions
 * and a run of help buttons, one per setting. Each handler gets the activity and the clicked view.
 * Instances hold no mutable state.
 */
package com.norlefen.connect;

import android.view.View;

public final class AdvancedSettingsClickListener implements View.OnClickListener {
    /**
     * Values 0 to 18 pick a named handler and every other value takes the default branch.
     */
    public final int kind;
    /**
     * Passed as the first argument to every handler, and the listener keeps a strong reference to
     * it.
     */
    public final AdvancedSettingsActivity activity;

    public AdvancedSettingsClickListener(AdvancedSettingsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * Android delivers clicks on the main thread, so each handler runs there and returns before
     * the next event is handled.
     */
    @Override
    public final void onClick(View view) {
        // Indices 0 through 18 map one-to-one onto their handlers. Adding a row means adding a
        // case here and a matching handler.
        switch (this.kind) {
            case 0:
                AdvancedSettingsActivity.onBackClick(this.activity, view);
                return;
            case 1:
                AdvancedSettingsActivity.onSaveClick(this.activity, view);
                return;
            case 2:
                AdvancedSettingsActivity.onResetClick(this.activity, view);
                return;
            case 3:
                AdvancedSettingsActivity.onRoutesClick(this.activity, view);
                return;
            case 4:
                AdvancedSettingsActivity.onWhitelistPresetClick(this.activity, view);
                return;
            case 5:
                AdvancedSettingsActivity.onCopyLogClick(this.activity, view);
                return;
            case 6:
                AdvancedSettingsActivity.onSaveLogClick(this.activity, view);
                return;
            case 7:
                AdvancedSettingsActivity.onClearLogClick(this.activity, view);
                return;
            case 8:
                AdvancedSettingsActivity.onHelpCmdArgsClick(this.activity, view);
                return;
            case 9:
                AdvancedSettingsActivity.onHelpDnsStrategyClick(this.activity, view);
                return;
            case 10:
                AdvancedSettingsActivity.onHelpExcludeLanClick(this.activity, view);
                return;
            case 11:
                AdvancedSettingsActivity.onHelpIpv6Click(this.activity, view);
                return;
            case 12:
                AdvancedSettingsActivity.onHelpManualModeClick(this.activity, view);
                return;
            case 13:
                AdvancedSettingsActivity.onHelpProxyOnlyClick(this.activity, view);
                return;
            case 14:
                AdvancedSettingsActivity.onHelpSocksModeClick(this.activity, view);
                return;
            case 15:
                AdvancedSettingsActivity.onHelpUpstreamProxyAutoClick(this.activity, view);
                return;
            case 16:
                AdvancedSettingsActivity.onHelpVerbosityClick(this.activity, view);
                return;
            case 17:
                AdvancedSettingsActivity.onHelpBindAddressClick(this.activity, view);
                return;
            case 18:
                AdvancedSettingsActivity.onHelpUpstreamProxyClick(this.activity, view);
                return;
            // Kind 19, and any value outside 0 to 18 such as -1 or 42, reaches
            // onHelpApiGeoblockProxyClick, because nothing here rejects an unknown kind.
            default:
                AdvancedSettingsActivity.onHelpApiGeoblockProxyClick(this.activity, view);
                return;
        }
    }
}
