/*
 * Routes switch changes on the settings screen to static handlers on MainSettingsActivity. Each
 * switch gets its own instance, told apart by the number given at construction.
 */
package com.norlefen.connect;

import android.widget.CompoundButton;

/**
 * Kind 0 VPN-sensitive bypass, 1 kill switch, anything else PIN protection; the button and its
 * new checked state are forwarded.
 */
public final class SettingsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final MainSettingsActivity activity;
    /**
     * Fixed per instance; giving two switches the same number makes them share a handler.
     */
    public final int kind;

    public SettingsCheckedListener(MainSettingsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.kind) {
            case 0:
                MainSettingsActivity.onBypassVpnSensitiveChanged(this.activity, compoundButton, isChecked);
                return;
            case 1:
                MainSettingsActivity.onKillSwitchChanged(this.activity, compoundButton, isChecked);
                return;
            // Kind 2 and every other value fall through to PIN protection, so an unexpected kind
            // reaches that handler instead of being ignored.
            default:
                MainSettingsActivity.onPinProtectionChanged(this.activity, compoundButton, isChecked);
        }
    }
}
