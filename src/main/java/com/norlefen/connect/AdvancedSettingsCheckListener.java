/*
 * Routes switch changes on the advanced settings screen to static handlers of
 * AdvancedSettingsActivity, choosing one by an integer kind fixed at construction. One class
 * serves every switch, so each switch gets its own instance with its own kind.
 */
package com.norlefen.connect;

import android.widget.CompoundButton;

/**
 * Toggle handler for switches on AdvancedSettingsActivity. Kinds 0 to 4 map to onSocksModeToggled
 * to onExcludeLanToggled, and the new checked state is forwarded as given.
 */
public final class AdvancedSettingsCheckListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Chooses the handler and is final, so one instance always reaches the same handler.
     */
    public final int kind;
    public final AdvancedSettingsActivity activity;

    public AdvancedSettingsCheckListener(AdvancedSettingsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.kind) {
            case 0:
                AdvancedSettingsActivity.onSocksModeToggled(this.activity, compoundButton, isChecked);
                return;
            case 1:
                AdvancedSettingsActivity.onProxyOnlyToggled(this.activity, compoundButton, isChecked);
                return;
            case 2:
                AdvancedSettingsActivity.onManualModeToggled(this.activity, compoundButton, isChecked);
                return;
            case 3:
                AdvancedSettingsActivity.onUpstreamProxyAutoToggled(this.activity, compoundButton, isChecked);
                return;
            case 4:
                AdvancedSettingsActivity.onExcludeLanToggled(this.activity, compoundButton, isChecked);
                return;
            // Kind 5, and any value outside 0 to 4 including negatives, reaches onIpv6Toggled.
            default:
                AdvancedSettingsActivity.onIpv6Toggled(this.activity, compoundButton, isChecked);
                return;
        }
    }
}
