/*
 * Moves a pair of received and sent byte counts either to the main activity's traffic update (kind
 * 0) or to the VPN service's traffic broadcast (any other kind). context is typed ContextWrapper
 * so both targets fit, and run casts it to the class that kind expects.
 */
package com.norlefen.connect;

import android.content.ContextWrapper;

public final class TrafficRunnable implements Runnable {
    public final ContextWrapper context;
    public final long rxBytes;
    public final long txBytes;
    public final int kind;

    public TrafficRunnable(ContextWrapper context, long rxBytes, long txBytes, int kind) {
        this.kind = kind;
        this.context = context;
        this.rxBytes = rxBytes;
        this.txBytes = txBytes;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                MainActivityTrafficReceiver.runTrafficUpdate((MainActivity) this.context, this.rxBytes, this.txBytes);
                return;
            default:
                ProxyVpnService.broadcastTraffic((ProxyVpnService) this.context, this.rxBytes, this.txBytes);
        }
    }
}
