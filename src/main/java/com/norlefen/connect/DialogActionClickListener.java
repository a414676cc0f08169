/*
 * Click handler for dialog buttons that carries an activity, a dialog and one payload whose type
 * follows the kind. The constructor used fixes the kind: a URL string leads to
 * SupportDialog.onLinkClick, and a list leads to UpdateChecker.onInstallBestClick.
 */
package com.norlefen.connect;

import android.app.Activity;
import android.view.View;

import java.util.List;

public final class DialogActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Activity activity;
    public final Object payload;
    public final androidx.appcompat.app.AlertDialog dialog;

    /**
     * Sets kind 0, so payload holds the String that onClick casts back.
     */
    public DialogActionClickListener(Activity activity, String url, androidx.appcompat.app.AlertDialog dialog) {
        this.kind = 0;
        this.activity = activity;
        this.payload = url;
        this.dialog = dialog;
    }

    /**
     * Sets kind 1, so payload holds the List that onClick casts back.
     */
    public DialogActionClickListener(androidx.appcompat.app.AlertDialog dialog, Activity activity, List list) {
        this.kind = 1;
        this.dialog = dialog;
        this.activity = activity;
        this.payload = list;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                SupportDialog.onLinkClick(this.activity, (String) this.payload, this.dialog, view);
                return;
            default:
                UpdateChecker.onInstallBestClick(this.dialog, this.activity, (List) this.payload, view);
                return;
        }
    }
}
