/*
 * Dialog button listener shared by two settings screens: kinds 0 and 1 run the reset and
 * bootstrap-clear confirmations of AdvancedSettingsActivity, and any other kind runs
 * MainSettingsActivity.onSettingsDialogClick.
 */
package com.norlefen.connect;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

public final class SettingsDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    /**
     * Typed as AppCompatActivity and cast in each branch, so kinds 0 and 1 need an
     * AdvancedSettingsActivity and every other kind needs a MainSettingsActivity, or a
     * ClassCastException is thrown.
     */
    public final AppCompatActivity activity;

    public SettingsDialogClickListener(AppCompatActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0:
                AdvancedSettingsActivity.onResetConfirmed((AdvancedSettingsActivity) this.activity, dialogInterface, which);
                return;
            case 1:
                AdvancedSettingsActivity.onClearBootstrapConfirmed((AdvancedSettingsActivity) this.activity, dialogInterface, which);
                return;
            default:
                MainSettingsActivity.onSettingsDialogClick((MainSettingsActivity) this.activity, dialogInterface, which);
                return;
        }
    }
}
