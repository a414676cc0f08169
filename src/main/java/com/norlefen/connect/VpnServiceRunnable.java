/*
 * Defers one of six ProxyVpnService calls as a Runnable: start, stop or restart the tunnel, notify
 * readiness, update the notification, or shut down. kind chooses the call, and it is applied to
 * the stored service.
 */
package com.norlefen.connect;

public final class VpnServiceRunnable implements Runnable {
    public final ProxyVpnService service;
    public final int kind;

    public VpnServiceRunnable(ProxyVpnService service, int kind) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                ProxyVpnService.startTunnel(this.service);
                return;
            case 1:
                ProxyVpnService.stopTunnel(this.service);
                return;
            case 2:
                ProxyVpnService.restartTunnel(this.service);
                return;
            case 3:
                ProxyVpnService.notifyVpnReady(this.service);
                return;
            case 4:
                ProxyVpnService.updateNotification(this.service);
                return;
            // Kind 5 and any unlisted value call shutdown, so a stray number ends the service
            // rather than being ignored.
            default:
                ProxyVpnService.shutdown(this.service);
        }
    }
}
