package com.norlefen.connect;

/**
 * Kind 0 runs the onCreate follow-up on the activity and every other value runs saveWifiSsid.
 */
public final class AutostartStartupTask implements Runnable {
    public final int kind;
    public final AutostartSettingsActivity activity;

    public AutostartStartupTask(AutostartSettingsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                AutostartSettingsActivity.loadSettings(this.activity);
                return;
            default:
                AutostartSettingsActivity.saveWifiSsid(this.activity);
                return;
        }
    }
}
