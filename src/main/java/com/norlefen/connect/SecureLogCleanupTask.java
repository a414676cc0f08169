/*
 * Runnable that only calls SecureLogStore.flushPersist and carries no state of its own.
 */
package com.norlefen.connect;

public final class SecureLogCleanupTask implements Runnable {
    public SecureLogCleanupTask() {
    }

    @Override // java.lang.Runnable
    public final void run() {
        SecureLogStore.flushPersist();
    }
}
