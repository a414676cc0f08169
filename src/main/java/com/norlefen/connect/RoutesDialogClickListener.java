/*
 * Confirmation dialog button listener for the routes screen: kind 0 goes to onPresetConfirmed and
 * any other kind goes to onResetConfirmed, and each handler gets the activity, the dialog and the
 * button index.
 */
package com.norlefen.connect;

import android.content.DialogInterface;

public final class RoutesDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final RoutesActivity activity;

    public RoutesDialogClickListener(RoutesActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0:
                RoutesActivity.onPresetConfirmed(this.activity, dialogInterface, which);
                return;
            default:
                RoutesActivity.onResetConfirmed(this.activity, dialogInterface, which);
                return;
        }
    }
}
