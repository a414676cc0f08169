/*
 * Carries a MainActivity and one string into one of four handlers chosen by kind. The handlers set
 * status text, show a message, apply a server update or show an error toast. The string is passed
 * through unchanged, with no null check here.
 */
package com.norlefen.connect;

public final class StringActionRunnable implements Runnable {
    public final MainActivity activity;
    public final String value;
    public final int kind;

    public StringActionRunnable(MainActivity activity, String value, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                MainActivity.updateStatusText(this.activity, this.value);
                return;
            case 1:
                MainActivity.showMessage(this.activity, this.value);
                return;
            case 2:
                MainActivityServerReceiver.runServerUpdate(this.activity, this.value);
                return;
            default:
                // Kind 3 and any unlisted value end up at the error toast handler.
                MainActivityVpnErrorReceiver.runErrorToast(this.activity, this.value);
        }
    }
}
