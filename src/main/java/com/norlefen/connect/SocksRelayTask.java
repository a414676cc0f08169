/*
 * Runnable for one relay task in SocksSplitRouter: kind 0 calls relayForward and any other kind
 * calls relayBackward, each with the same two sockets in the same order.
 */
package com.norlefen.connect;

import java.net.Socket;

public final class SocksRelayTask implements Runnable {
    public final int kind;
    public final Socket left;
    public final Socket right;

    public SocksRelayTask(Socket left, Socket right, int kind) {
        this.kind = kind;
        this.left = left;
        this.right = right;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                SocksSplitRouter.relayForward(this.left, this.right);
                return;
            default:
                SocksSplitRouter.relayBackward(this.left, this.right);
                return;
        }
    }
}
