package com.norlefen.connect;

import android.view.View;

/**
 * One listener class serves up to twenty settings rows on AdvancedSettingsActivity. The kind given
 * at construction selects which static handler runs and never changes for the life of the
 * listener, so each view needs its own instance with the right index.
 */
public final class AdvancedSettingsClickListener implements View.OnClickListener {
    public final int kind;
    public final AdvancedSettingsActivity activity;

    public AdvancedSettingsClickListener(AdvancedSettingsActivity advancedSettingsActivity, int i) {
        this.kind = i;
        this.activity = advancedSettingsActivity;
    }

    @Override
    public final void onClick(View view) {
        // Indices 0 through 18 map one-to-one onto onSettingClickN. Adding a row means adding a
        // case here and a matching handler.
        switch (this.kind) {
            case 0:
                AdvancedSettingsActivity.onSettingClick0(this.activity, view);
                return;
            case 1:
                AdvancedSettingsActivity.onSettingClick1(this.activity, view);
                return;
            case 2:
                AdvancedSettingsActivity.onSettingClick2(this.activity, view);
                return;
            case 3:
                AdvancedSettingsActivity.onSettingClick3(this.activity, view);
                return;
            case 4:
                AdvancedSettingsActivity.onSettingClick4(this.activity, view);
                return;
            case 5:
                AdvancedSettingsActivity.onSettingClick5(this.activity, view);
                return;
            case 6:
                AdvancedSettingsActivity.onSettingClick6(this.activity, view);
                return;
            case 7:
                AdvancedSettingsActivity.onSettingClick7(this.activity, view);
                return;
            case 8:
                AdvancedSettingsActivity.onSettingClick8(this.activity, view);
                return;
            case 9:
                AdvancedSettingsActivity.onSettingClick9(this.activity, view);
                return;
            case 10:
                AdvancedSettingsActivity.onSettingClick10(this.activity, view);
                return;
            case 11:
                AdvancedSettingsActivity.onSettingClick11(this.activity, view);
                return;
            case 12:
                AdvancedSettingsActivity.onSettingClick12(this.activity, view);
                return;
            case 13:
                AdvancedSettingsActivity.onSettingClick13(this.activity, view);
                return;
            case 14:
                AdvancedSettingsActivity.onSettingClick14(this.activity, view);
                return;
            case 15:
                AdvancedSettingsActivity.onSettingClick15(this.activity, view);
                return;
            case 16:
                AdvancedSettingsActivity.onSettingClick16(this.activity, view);
                return;
            case 17:
                AdvancedSettingsActivity.onSettingClick17(this.activity, view);
                return;
            case 18:
                AdvancedSettingsActivity.onSettingClick18(this.activity, view);
                return;
            // Catches 19 and every other unmatched value, including negative or too-large indices,
            // so a wrong kind runs the last setting instead of failing.
            default:
                AdvancedSettingsActivity.onSettingClick19(this.activity, view);
                return;
        }
    }
}
