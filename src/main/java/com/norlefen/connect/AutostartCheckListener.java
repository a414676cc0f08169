/*
 * Forwards toggles on the autostart settings screen to AutostartSettingsActivity, with kind 0 for
 * the boot switch, 1 for the Wi-Fi switch and anything else for the reconnect switch, and passes
 * the new checked state through.
 */
package com.norlefen.connect;

import android.widget.CompoundButton;

public final class AutostartCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final AutostartSettingsActivity activity;

    public AutostartCheckListener(AutostartSettingsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.kind) {
            case 0:
                AutostartSettingsActivity.onBootToggled(this.activity, compoundButton, isChecked);
                return;
            case 1:
                AutostartSettingsActivity.onWifiToggled(this.activity, compoundButton, isChecked);
                return;
            // Any kind other than 0 or 1, for example 2 or -1, reaches onReconnectToggled.
            default:
                AutostartSettingsActivity.onReconnectToggled(this.activity, compoundButton, isChecked);
                return;
        }
    }
}
