/*
 * Runs a once-per-second connection clock on the main thread. Each run writes the time since
 * connectionStartTime into tvConnectionTime as HH:MM:SS, then reposts itself through mainHandler.
 */
package com.norlefen.connect

import java.util.Locale

/** Reads a lateinit view, yielding null while it has not been assigned yet. */
internal inline fun <T> initializedOrNull(read: () -> T): T? =
    try {
        read()
    } catch (e: UninitializedPropertyAccessException) {
        null
    }

class MainActivityConnectionTimeRunnable(private val activity: MainActivity) : Runnable {
    override fun run() {
        // This guard is the only way the loop stops: a start time of zero or less, or a stopped
        // service, returns without reposting.
        if (activity.connectionStartTime <= 0L || !ServiceState.isRunning(activity)) return

        val elapsed = System.currentTimeMillis() - activity.connectionStartTime
        // For example, elapsed 3725400 ms gives s = 3725, h = 1, m = 2 and sec = 5, which is shown
        // as "01:02:05".
        val s = elapsed / 1000
        val h = (s / 3600).toInt()
        val m = ((s % 3600) / 60).toInt()
        val sec = (s % 60).toInt()

        initializedOrNull { activity.tvConnectionTime }?.text =
            String.format(Locale.US, "%02d:%02d:%02d", h, m, sec)
        activity.mainHandler.postDelayed(this, 1000L)
    }
}
