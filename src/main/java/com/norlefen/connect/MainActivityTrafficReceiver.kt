/*
 * Shows rx/tx byte counts from traffic broadcasts. The receiver reads the extras and posts them
 * through TrafficRunnable. runTrafficUpdate first treats the first traffic after a start as the
 * moment of connection, then updates the counters.
 */
package com.norlefen.connect

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.lifecycle.Lifecycle

class MainActivityTrafficReceiver(private val activity: MainActivity) : BroadcastReceiver() {
    override fun onReceive(ctx: Context?, intent: Intent?) {
        // A null intent or a missing extra reads as 0.
        val rx = intent?.getLongExtra("rx", 0L) ?: 0L
        val tx = intent?.getLongExtra("tx", 0L) ?: 0L
        activity.runOnUiThread(TrafficRunnable(activity, rx, tx, 0))
    }

    companion object {
        @JvmStatic
        fun runTrafficUpdate(activity: MainActivity, rx: Long, tx: Long) {
            // The first update that arrives while waitingForTraffic is set and the service runs
            // clears the flag, stamps the start time and starts the clock runnable. Later updates
            // therefore skip this block.
            if (activity.waitingForTraffic && ServiceState.isRunning(activity)) {
                activity.waitingForTraffic = false
                activity.connectionStartTime = System.currentTimeMillis()
                activity.mainHandler.post(activity.connectionTimeRunnable)
                activity.updateUiStarted()
            }
            // Counters are redrawn only while the activity is resumed or a benchmark is running.
            // For example, a paused activity with no benchmark returns here after the start
            // handling above.
            if (!activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
                && !activity.latencyBenchmarkRunning
            ) return
            initializedOrNull { activity.tvTrafficIn }?.text = activity.formatBytes(rx)
            initializedOrNull { activity.tvTrafficOut }?.text = activity.formatBytes(tx)
        }
    }
}
