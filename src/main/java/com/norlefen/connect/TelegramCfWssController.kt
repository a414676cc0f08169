/*
 * Runs a bundled native executable as a child process serving a fixed loopback port and tracks it
 * in one shared reference. start stops any earlier process, launches the new one, drains its
 * output on a background thread and polls until the port accepts connections. stop and isRunning
 * read the same reference, so only one process is tracked at a time.
 */
package com.norlefen.connect


import android.content.Context
import java.io.File
import java.net.InetSocketAddress
import java.net.Socket
import java.util.concurrent.atomic.AtomicReference

/** Локальный SOCKS5-прокси на базе libtgwss.so, слушающий 127.0.0.1:[LISTEN_PORT]. */
object TelegramCfWssController {
    const val LISTEN_PORT = PortalDefaults.TELEGRAM_CF_WSS_PORT

    private val processRef = AtomicReference<Process?>(null)

    fun start(context: Context, upstreamUrl: String, profile: String = "mobile"): Boolean {
        val bin = File(context.applicationInfo.nativeLibraryDir, "libtgwss.so")
        // Returns false without stopping a running process when the executable is missing or not
        // executable, or when the upstream is blank.
        if (!bin.isFile || !bin.canExecute()) return false
        val upstream = upstreamUrl.trim()
        if (upstream.isEmpty()) return false
        stop()

        return try {
            val command = listOf(
                bin.absolutePath,
                "-listen", "127.0.0.1:$LISTEN_PORT",
                "-upstream", upstream,
                "-profile", profile.ifBlank { "mobile" },
            )
            // Merging stderr into stdout lets the single drain thread keep both pipes from filling
            // up and blocking the child.
            val process = ProcessBuilder(command)
                .redirectErrorStream(true)
                .directory(context.cacheDir)
                .start()
            processRef.set(process)
            // Вычитываем вывод процесса до его завершения
            Thread(ProcessMonitorTask(process, 1), "tgwss-log").start()

            // Waits up to 5,000 ms, sleeping 60 ms between connect attempts of up to 200 ms each,
            // and fails at once if the process exits.
            val deadline = System.currentTimeMillis() + 5000
            while (System.currentTimeMillis() < deadline) {
                if (!isAlive(process)) return false
                if (isPortOpen(LISTEN_PORT, 200)) return true
                try {
                    Thread.sleep(60)
                } catch (e: InterruptedException) {
                    stop()
                    // Restores the interrupt flag so that the caller can still see it.
                    Thread.currentThread().interrupt()
                    return false
                }
            }
            stop()
            false
        } catch (_: Exception) {
            stop()
            false
        }
    }

    @JvmStatic
    fun drainProcessOutput(process: Process) {
        try {
            process.inputStream.bufferedReader().useLines { lines ->
                lines.forEach { _: String -> }
            }
        } catch (_: Exception) {
        }
    }

    fun stop() {
        // getAndSet clears the reference in one step, so a second call finds null and returns.
        val p = processRef.getAndSet(null) ?: return
        try {
            ServiceStarter.stopProcess(p)
        } catch (_: Exception) {
        }
        try {
            p.waitFor()
        } catch (_: Exception) {
        }
    }

    fun isRunning(): Boolean = isAlive(processRef.get()) && isPortOpen(LISTEN_PORT, 150)

    fun localSocksUrl(): String = "socks5://127.0.0.1:$LISTEN_PORT"

    private fun isAlive(process: Process?): Boolean {
        if (process == null) return false
        return try {
            process.isAlive
        } catch (_: Exception) {
            false
        }
    }

    private fun isPortOpen(port: Int, timeoutMs: Int): Boolean {
        return try {
            Socket().use { socket ->
                socket.connect(InetSocketAddress("127.0.0.1", port), timeoutMs)
                true
            }
        } catch (_: Exception) {
            false
        }
    }
}
