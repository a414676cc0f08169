package com.norlefen.connect

import android.content.Context
import android.content.Intent
import android.os.Build
import java.util.concurrent.TimeUnit

/**
 * Starts the VPN service from the background and stops the helper processes it launches.
 */
object ServiceStarter {

    /** From Android O a background start must be a foreground-service start. */
    @JvmStatic
    fun start(context: Context, intent: Intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent)
        } else {
            context.startService(intent)
        }
    }

    @JvmStatic
    fun startService(context: Context, intent: Intent) = start(context, intent)

    /** Asks the process to end, and kills it when it is still alive after 500 ms. */
    @JvmStatic
    fun stopProcess(process: Process) {
        process.destroy()
        if (!process.waitFor(500, TimeUnit.MILLISECONDS)) process.destroyForcibly()
    }
}
