package com.norlefen.connect;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The kind selects both the handler and the argument type it expects. A mismatched activity or
 * argument fails with ClassCastException.
 */
public final class MainResultCallback implements androidx.activity.result.ActivityResultCallback {
    public final int kind;
    public final AppCompatActivity activity;

    public MainResultCallback(AppCompatActivity activity_, int kind_) {
        this.kind = kind_;
        this.activity = activity_;
    }

    @Override
    public final void onActivityResult(Object arg_) {
        switch (this.kind) {
            case 0:
                MainActivity.onVpnConsentResult((MainActivity) activity, (androidx.activity.result.ActivityResult) arg_); return;
            case 1:
                // Kind 1 expects a Boolean. A null result throws NullPointerException when it is
                // unboxed.
                boolean booleanValue = (Boolean) arg_;
                MainActivity.onPermissionResult((MainActivity) activity, booleanValue);
                return;
            default:
                RoutesActivity.onImportResult((RoutesActivity) activity, (androidx.activity.result.ActivityResult) arg_);
        }
    }
}
