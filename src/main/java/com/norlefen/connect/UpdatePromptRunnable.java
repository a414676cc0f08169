package com.norlefen.connect;

import android.app.Activity;
import android.app.AlertDialog;

import kotlin.jvm.functions.Function0;

/**
 * Kind 0 expects an AlertDialog target and a MainSettingsActivity callback; any other kind an
 * Activity and an Function0, or run throws ClassCastException.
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
                MainSettingsActivity.showUpdateResult((AlertDialog) this.target, this.updateInfo, (MainSettingsActivity) this.callback);
                return;
            default:
                UpdateChecker.onUpdateInfoReady((Activity) this.target, this.updateInfo, (Function0) this.callback);
        }
    }
}
