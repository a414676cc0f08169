/*
 * Click listener that forwards a flag, the activity, the support dialog and the clicked view to
 * SupportDialog.onLaterClick.
 */
package com.norlefen.connect;

import android.app.Activity;
import android.view.View;

public final class SupportToggleClickListener implements View.OnClickListener {
    public final boolean flag;
    public final Activity activity;
    public final androidx.appcompat.app.AlertDialog dialog;

    public SupportToggleClickListener(Activity activity, androidx.appcompat.app.AlertDialog dialog, boolean flag) {
        this.flag = flag;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The handler takes the flag first, while the constructor takes it last.
        SupportDialog.onLaterClick(this.flag, this.activity, this.dialog, view);
    }
}
