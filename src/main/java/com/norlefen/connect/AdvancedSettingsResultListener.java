/*
 * Forwards activity results on the advanced settings screen to one of three handlers: log save for
 * kind 0, export for kind 1 and import for any other kind.
 */
package com.norlefen.connect;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class AdvancedSettingsResultListener implements ActivityResultCallback {
    public final int kind;
    public final AdvancedSettingsActivity activity;

    public AdvancedSettingsResultListener(AdvancedSettingsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object result) {
        // The result arrives as Object because the callback type is raw, and each branch casts it
        // to ActivityResult, so a launcher registered for another result type would throw
        // ClassCastException here.
        switch (this.kind) {
            case 0:
                AdvancedSettingsActivity.onSaveLogResult(this.activity, (ActivityResult) result);
                return;
            case 1:
                AdvancedSettingsActivity.onExportResult(this.activity, (ActivityResult) result);
                return;
            default:
                AdvancedSettingsActivity.onImportResult(this.activity, (ActivityResult) result);
                return;
        }
    }
}
