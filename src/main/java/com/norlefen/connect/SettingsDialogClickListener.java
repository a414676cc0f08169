package com.norlefen.connect;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Kinds 0 and 1 require an AdvancedSettingsActivity and any other value requires a
 * MainSettingsActivity. A mismatch fails with ClassCastException only when a button is clicked.
 */
public final class SettingsDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final AppCompatActivity activity;

    public SettingsDialogClickListener(AppCompatActivity appCompatActivity, int i) {
        this.kind = i;
        this.activity = appCompatActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                AdvancedSettingsActivity.onResetConfirmed((AdvancedSettingsActivity) this.activity, dialogInterface, i);
                return;
            case 1:
                AdvancedSettingsActivity.onClearBootstrapConfirmed((AdvancedSettingsActivity) this.activity, dialogInterface, i);
                return;
            default:
                MainSettingsActivity.onSettingsDialogClick((MainSettingsActivity) this.activity, dialogInterface, i);
                return;
        }
    }
}
