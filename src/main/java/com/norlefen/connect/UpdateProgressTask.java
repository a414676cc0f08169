/*
 * Runnable for the update download flow with two forms chosen by constructor. The list form (kind
 * 0) runs UpdateChecker.runDownloadQueue over several sources. The single-source form (kind 1)
 * runs updateProgressIfShowing for one SourceOption. Both pass the activity, the dialog and the
 * same three widgets.
 */
package com.norlefen.connect;

import android.app.Activity;
import android.widget.TextView;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import java.util.ArrayList;

public final class UpdateProgressTask implements Runnable {
    public final int kind;
    public final Activity activity;
    public final androidx.appcompat.app.AlertDialog dialog;
    /**
     * Holds an ArrayList for kind 0 and a SourceOption for kind 1, and run casts it back by kind.
     */
    public final Object source;
    public final TextView primaryText;
    public final LinearProgressIndicator progressIndicator;
    public final TextView secondaryText;

    /**
     * Sets kind 0 and stores the ArrayList as source.
     */
    public UpdateProgressTask(ArrayList sources, Activity activity, androidx.appcompat.app.AlertDialog dialog, TextView primaryText, TextView secondaryText, LinearProgressIndicator progressIndicator) {
        this.kind = 0;
        this.source = sources;
        this.activity = activity;
        this.dialog = dialog;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.progressIndicator = progressIndicator;
    }

    /**
     * Sets kind 1, and since neither constructor takes a kind, only 0 and 1 occur, so the default
     * branch always means the single-source case.
     */
    public UpdateProgressTask(Activity activity, androidx.appcompat.app.AlertDialog dialog, UpdateChecker.SourceOption source, TextView primaryText, TextView secondaryText, LinearProgressIndicator progressIndicator) {
        this.kind = 1;
        this.activity = activity;
        this.dialog = dialog;
        this.source = source;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.progressIndicator = progressIndicator;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                UpdateChecker.runDownloadQueue((ArrayList) this.source, this.activity, this.dialog, this.primaryText, this.secondaryText, this.progressIndicator);
                return;
            default:
                UpdateChecker.updateProgressIfShowing(this.activity, this.dialog, (UpdateChecker.SourceOption) this.source, this.primaryText, this.secondaryText, this.progressIndicator);
                return;
        }
    }
}
