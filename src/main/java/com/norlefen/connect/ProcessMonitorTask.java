/*
 * Runnable that hands a Process to one of two output-draining helpers: DpiBypassController for
 * kind 0 and TelegramCfWssController for any other kind.
 */
package com.norlefen.connect;

public final class ProcessMonitorTask implements Runnable {
    public final int kind;
    /**
     * This task neither starts nor destroys the process and only passes it on.
     */
    public final Process process;

    public ProcessMonitorTask(Process process, int kind) {
        this.kind = kind;
        this.process = process;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                DpiBypassController.drainOutput(this.process);
                return;
            default:
                TelegramCfWssController.drainProcessOutput(this.process);
                return;
        }
    }
}
