/*
 * Starts a bundled ciadpi binary as a child process serving SOCKS5 on a loopback port, and tracks
 * it so callers can check or stop it. There are two process slots, each paired with a port from
 * PortalDefaults; start fills only the dial slot, while stop clears both. A process counts as
 * running only while it has not exited and its port accepts a TCP connection, so the startup wait
 * and the isRunning checks use the same probe.
 */
package com.norlefen.connect

import android.content.Context
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.net.InetSocketAddress
import java.net.Socket
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

/** Запуск локального ciadpi с SOCKS5 на loopback. */
object DpiBypassController {

    /**
     * getAndSet in stopOne means only one caller destroys a given process when stops race.
     */
    private val dialProcess = AtomicReference<Process?>(null)
    private val directProcess = AtomicReference<Process?>(null)

    /**
     * Each read opens a socket with a timeout of up to 150 ms, so it can block the calling thread
     * that long.
     */
    val isRunning: Boolean get() = isAlive(dialProcess.get()) && isPortOpen(PortalDefaults.DPI_BYPASS_PORT, 150)

    val isDirectRunning: Boolean get() = isAlive(directProcess.get()) && isPortOpen(PortalDefaults.DPI_BYPASS_DIRECT_PORT, 150)

    /** loopback SOCKS5 основного ciadpi. */
    fun localSocksUrl(): String = "socks5://127.0.0.1:${PortalDefaults.DPI_BYPASS_PORT}"

    fun directSocksUrl(): String = "socks5://127.0.0.1:${PortalDefaults.DPI_BYPASS_DIRECT_PORT}"

    fun start(context: Context): Boolean {
        val bin = File(context.applicationInfo.nativeLibraryDir, "libciadpi.so")
        // A missing or non-executable file fails at once without touching either slot.
        if (!bin.isFile || !bin.canExecute()) return false
        // An already healthy dial process is kept rather than restarted.
        if (!isRunning) {
            if (!startOne(bin, context, PortalDefaults.DPI_BYPASS_ARGS, PortalDefaults.DPI_BYPASS_PORT, dialProcess, "ciadpi-dial")) {
                // Clearing both slots leaves no half-started process behind.
                stop()
                return false
            }
        }
        return isRunning
    }

    fun stop() {
        stopOne(directProcess)
        stopOne(dialProcess)
    }

    private fun startOne(
        bin: File,
        context: Context,
        argsTpl: List<String>,
        port: Int,
        slot: AtomicReference<Process?>,
        logName: String,
    ): Boolean {
        stopOne(slot)
        return try {
            // The command is the binary path followed by the fixed argument list, with no shell
            // involved.
            val cmd = mutableListOf(bin.absolutePath).apply { addAll(argsTpl) }
            val process = ProcessBuilder(cmd)
                .redirectErrorStream(true)
                .directory(context.cacheDir)
                .start()
            slot.set(process)
            // Вычитываем вывод процесса, чтобы он не заблокировался на переполненном буфере.
            Thread(ProcessMonitorTask(process, 0), logName).start()
            // Polls for up to 4 s: an exit means startup failed, an open port means ready,
            // otherwise it waits 60 ms and probes again with a 200 ms connect timeout.
            val deadline = System.currentTimeMillis() + 4_000
            while (System.currentTimeMillis() < deadline) {
                if (!isAlive(process)) return false
                if (isPortOpen(port, 200)) return true
                try {
                    Thread.sleep(60)
                } catch (_: InterruptedException) {
                    // Restores the interrupt flag for the caller; the process stays in its slot
                    // until stop runs, which start does on this false result.
                    Thread.currentThread().interrupt()
                    return false
                }
            }
            // The port never opened in time, so the process is killed and the slot cleared.
            stopOne(slot)
            false
        } catch (_: Exception) {
            stopOne(slot)
            false
        }
    }

    @JvmStatic
    fun drainOutput(process: Process) {
        try {
            // Reads and discards lines until end of stream, which comes when the process closes
            // its output; read errors simply end the loop.
            BufferedReader(InputStreamReader(process.inputStream)).use { reader ->
                while (reader.readLine() != null) {
                }
            }
        } catch (_: Exception) {
        }
    }

    private fun stopOne(slot: AtomicReference<Process?>) {
        val process = slot.getAndSet(null) ?: return
        try {
            process.destroy()
        } catch (_: Exception) {
        }
        try {
            // Gives the process 500 ms to exit after a normal destroy before forcing it.
            if (!process.waitFor(500, TimeUnit.MILLISECONDS)) {
                process.destroyForcibly()
            }
        } catch (_: Exception) {
            try {
                process.destroyForcibly()
            } catch (_: Exception) {
            }
        }
    }

    private fun isAlive(p: Process?): Boolean {
        if (p == null) return false
        return try {
            // exitValue throws IllegalThreadStateException while the process still runs, so a
            // normal return means it has exited.
            p.exitValue()
            false
        } catch (_: IllegalThreadStateException) {
            true
        }
    }

    private fun isPortOpen(port: Int, timeoutMs: Int): Boolean =
        try {
            // A successful connect shows something is listening; the socket is closed right away.
            Socket().use { s ->
                s.connect(InetSocketAddress("127.0.0.1", port), timeoutMs)
            }
            true
        } catch (_: Exception) {
            false
        }
}
