/*
 * Runnable that hands an activity, a dialog, an update source, an index and three progress widgets
 * to UpdateChecker.runDmProgressOnUi for kind 0 or to runHttpProgressOnUi for any other kind. Both
 * branches take the same seven values in the same order, so the task only bundles what one
 * progress update needs.
 */
package com.norlefen.connect;

import android.app.Activity;
import android.widget.TextView;

import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class UpdateDownloadTask implements Runnable {
    public final int kind;
    public final Activity activity;
    public final androidx.appcompat.app.AlertDialog dialog;
    public final UpdateChecker.SourceOption option;
    /**
     * Passed through unchanged, and its meaning is set by the UpdateChecker handlers.
     */
    public final int index;
    /**
     * The widgets are passed by reference, and Android allows views to be changed only on the main
     * thread, so a task that touches them must run there.
     */
    public final TextView primaryText;
    public final TextView secondaryText;
    public final LinearProgressIndicator progressIndicator;

    public UpdateDownloadTask(Activity activity, androidx.appcompat.app.AlertDialog dialog, UpdateChecker.SourceOption option, int index, TextView primaryText, TextView secondaryText, LinearProgressIndicator progressIndicator, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.dialog = dialog;
        this.option = option;
        this.index = index;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.progressIndicator = progressIndicator;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Both branches receive the fields in constructor order, leaving out kind.
        switch (this.kind) {
            case 0:
                UpdateChecker.runDmProgressOnUi(this.activity, this.dialog, this.option, this.index, this.primaryText, this.secondaryText, this.progressIndicator);
                return;
            default:
                UpdateChecker.runHttpProgressOnUi(this.activity, this.dialog, this.option, this.index, this.primaryText, this.secondaryText, this.progressIndicator);
                return;
        }
    }
}
