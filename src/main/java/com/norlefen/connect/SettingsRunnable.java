/*
 * Defers one of four MainSettingsActivity actions as a Runnable. Kind 0 calls
 * finishContinueOnCreate, 1 calls runContinueOnCreate, 2 refreshes the PIN state, and 3 or any
 * other number calls closeSettings. The activity and the kind are fixed at construction.
 */
package com.norlefen.connect;

public final class SettingsRunnable implements Runnable {
    public final MainSettingsActivity activity;
    public final int kind;

    public SettingsRunnable(MainSettingsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                MainSettingsActivity.finishContinueOnCreate(this.activity);
                return;
            case 1:
                MainSettingsActivity.runContinueOnCreate(this.activity);
                return;
            case 2:
                MainSettingsActivity.refreshPinState(this.activity);
                return;
            default:
                MainSettingsActivity.closeSettings(this.activity);
        }
    }
}
