/*
 * Runnable with one untyped target that, by kind, saves advanced settings, runs a MainActivity
 * callback, runs the SOCKS accept loop on a server socket, handles one client socket, or starts a
 * background update check.
 */
package com.norlefen.connect;

import java.net.ServerSocket;
import java.net.Socket;

public final class TargetActionRunnable implements Runnable {
    public final int kind;
    /**
     * Its type follows kind: an activity, a Function0, a ServerSocket, a Socket or a Function1,
     * and a mismatch throws ClassCastException in run.
     */
    public final Object target;

    public TargetActionRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                AdvancedSettingsActivity.saveSettings((AdvancedSettingsActivity) this.target);
                return;
            case 1:
                MainActivity.runCallback((kotlin.jvm.functions.Function0) this.target);
                return;
            case 2:
                SocksSplitRouter.acceptLoop((ServerSocket) this.target);
                return;
            case 3:
                SocksSplitRouter.handleClient((Socket) this.target);
                return;
            default:
                UpdateChecker.checkOnBackground((kotlin.jvm.functions.Function1) this.target);
                return;
        }
    }
}
