/*
 * Sends an activity result to one static handler chosen by kind: 0 passes an ActivityResult to
 * MainActivity.onVpnConsentResult, 1 passes a Boolean to MainActivity.onPermissionResult, and any
 * other value passes an ActivityResult to RoutesActivity.onImportResult. The stored activity and
 * the result must match the casts for that kind.
 */
package com.norlefen.connect;

import androidx.appcompat.app.AppCompatActivity;

public final class MainResultCallback implements androidx.activity.result.ActivityResultCallback {
    public final int kind;
    public final AppCompatActivity activity;

    public MainResultCallback(AppCompatActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object result) {
        switch (this.kind) {
            case 0:
                MainActivity.onVpnConsentResult((MainActivity) activity, (androidx.activity.result.ActivityResult) result); return;
            case 1:
                MainActivity.onPermissionResult((MainActivity) activity, (Boolean) result);
                return;
            default:
                RoutesActivity.onImportResult((RoutesActivity) activity, (androidx.activity.result.ActivityResult) result);
        }
    }
}
