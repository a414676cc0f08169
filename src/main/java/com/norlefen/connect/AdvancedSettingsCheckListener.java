package com.norlefen.connect;

import android.widget.CompoundButton;

/**
 * Toggle handler for switches on AdvancedSettingsActivity. Kinds 0 to 4 map to onSettingToggled0
 * to onSettingToggled4, and the new checked state is forwarded as given.
 */
public final class AdvancedSettingsCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final AdvancedSettingsActivity activity;

    public AdvancedSettingsCheckListener(AdvancedSettingsActivity advancedSettingsActivity, int i) {
        this.kind = i;
        this.activity = advancedSettingsActivity;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (this.kind) {
            case 0:
                AdvancedSettingsActivity.onSettingToggled0(this.activity, compoundButton, z);
                return;
            case 1:
                AdvancedSettingsActivity.onSettingToggled1(this.activity, compoundButton, z);
                return;
            case 2:
                AdvancedSettingsActivity.onSettingToggled2(this.activity, compoundButton, z);
                return;
            case 3:
                AdvancedSettingsActivity.onSettingToggled3(this.activity, compoundButton, z);
                return;
            case 4:
                AdvancedSettingsActivity.onSettingToggled4(this.activity, compoundButton, z);
                return;
            // Any kind above 4, or negative, goes to the sixth toggle handler instead of being
            // rejected.
            default:
                AdvancedSettingsActivity.onSettingToggled5(this.activity, compoundButton, z);
                return;
        }
    }
}
