package com.norlefen.connect;

import android.app.Activity;
import android.widget.TextView;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import java.util.ArrayList;

/**
 * The constructor used fixes kind and what source holds: an ArrayList for kind 0 and a
 * SourceOption for kind 1. run casts source to match, so the two cannot disagree.
 */
public final class UpdateProgressTask implements Runnable {
    public final int kind;
    public final Activity activity;
    public final androidx.appcompat.app.AlertDialog dialog;
    public final Object source;
    public final TextView primaryText;
    public final LinearProgressIndicator progressIndicator;
    public final TextView secondaryText;

    /**
     * Queue form: the whole source list goes to runDownloadQueue, and every entry shares the same
     * text views and progress bar.
     */
    public UpdateProgressTask(ArrayList arrayList, Activity activity, androidx.appcompat.app.AlertDialog dialog, TextView textView, TextView textView2, LinearProgressIndicator linearProgressIndicator) {
        this.kind = 0;
        this.source = arrayList;
        this.activity = activity;
        this.dialog = dialog;
        this.primaryText = textView;
        this.secondaryText = textView2;
        this.progressIndicator = linearProgressIndicator;
    }

    public UpdateProgressTask(Activity activity, androidx.appcompat.app.AlertDialog dialog, UpdateChecker.SourceOption sourceOption, TextView textView, TextView textView2, LinearProgressIndicator linearProgressIndicator) {
        this.kind = 1;
        this.activity = activity;
        this.dialog = dialog;
        this.source = sourceOption;
        this.primaryText = textView;
        this.secondaryText = textView2;
        this.progressIndicator = linearProgressIndicator;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                UpdateChecker.runDownloadQueue((ArrayList) this.source, this.activity, this.dialog, this.primaryText, this.secondaryText, this.progressIndicator);
                return;
            // Reachable only through the SourceOption constructor. It refreshes the progress views
            // for that one source.
            default:
                UpdateChecker.updateProgressIfShowing(this.activity, this.dialog, (UpdateChecker.SourceOption) this.source, this.primaryText, this.secondaryText, this.progressIndicator);
                return;
        }
    }
}
