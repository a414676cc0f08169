/*
 * Passes a string to ProxyVpnService as an error report for kind 0 or a status report for any
 * other kind. It is wrapped as a Runnable so the report runs wherever the caller posts it.
 */
package com.norlefen.connect;

public final class VpnServiceStringRunnable implements Runnable {
    public final ProxyVpnService service;
    public final String value;
    public final int kind;

    public VpnServiceStringRunnable(ProxyVpnService service, String value, int kind) {
        this.kind = kind;
        this.service = service;
        this.value = value;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                ProxyVpnService.reportError(this.service, this.value);
                return;
            default:
                ProxyVpnService.reportStatus(this.service, this.value);
        }
    }
}
