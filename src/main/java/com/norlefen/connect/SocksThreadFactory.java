/*
 * Thread factory that gets every thread from SocksSplitRouter.createThread, so thread setup is
 * decided there and not here.
 */
package com.norlefen.connect;

import java.util.concurrent.ThreadFactory;

public final class SocksThreadFactory implements ThreadFactory {
    public SocksThreadFactory() {
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        return SocksSplitRouter.createThread(runnable);
    }
}
