package com.norlefen.connect;

import android.content.DialogInterface;

/**
 * Kind 0 cancels the export password dialog, kind 1 selects onVerifyCancel and any other value
 * selects onSetupCancel. The button index is forwarded unchanged.
 */
public final class PinDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final kotlin.jvm.functions.Function0 callback;

    public PinDialogClickListener(kotlin.jvm.functions.Function0 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0:
                LogAccessHelper.onExportPasswordCancel(this.callback, dialogInterface, which);
                return;
            case 1:
                PinHelper.onVerifyCancel(this.callback, dialogInterface, which);
                return;
            default:
                PinHelper.onSetupCancel(this.callback, dialogInterface, which);
                return;
        }
    }
}
