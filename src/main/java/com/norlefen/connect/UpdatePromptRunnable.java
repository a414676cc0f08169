package com.norlefen.connect;

import android.app.Activity;
import android.app.AlertDialog;

import y1.a_2;

/**
 * Kind 0 expects an AlertDialog target and a MainSettingsActivity callback; any other kind an
 * Activity and an a_2, or run throws ClassCastException.
 */
public final class UpdatePromptRunnable implements Runnable {
    public final UpdateChecker.UpdateInfo updateInfo;
    public final Object target;
    public final Object callback;
    public final int kind;

    public UpdatePromptRunnable(Object target, UpdateChecker.UpdateInfo updateInfo, Object callback, int kind) {
        this.kind = kind;
        this.target = target;
        this.updateInfo = updateInfo;
        this.callback = callback;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                MainSettingsActivity$checkForUpdate$1.showUpdateResult((AlertDialog) this.target, this.updateInfo, (MainSettingsActivity) this.callback);
                return;
            default:
                UpdateChecker$maybePromptOnMain$1.onUpdateInfoReady((Activity) this.target, this.updateInfo, (a_2) this.callback);
        }
    }
}
