/*
 * Runnable that calls loadInstalledApps (kind 0) or showApps (any other kind) on
 * AppSelectionActivity, and the thread it runs on depends on whoever posts it.
 */
package com.norlefen.connect;

public final class AppSelectionTask implements Runnable {
    public final int kind;
    public final AppSelectionActivity activity;

    public AppSelectionTask(AppSelectionActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                AppSelectionActivity.loadInstalledApps(this.activity);
                return;
            default:
                AppSelectionActivity.showApps(this.activity);
                return;
        }
    }
}
