/*
 * Reacts to status broadcasts by posting code 18 to the UI thread. runStatusUpdate then brings the
 * UI in line with ServiceState.
 */
package com.norlefen.connect

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class MainActivityStatusReceiver(private val activity: MainActivity) : BroadcastReceiver() {
    override fun onReceive(ctx: Context?, intent: Intent?) {
        activity.runOnUiThread(ActivityActionRunnable(activity, 18))
    }

    companion object {
        @JvmStatic
        fun runStatusUpdate(activity: MainActivity) {
            // Status changes are ignored while a latency benchmark is running.
            if (activity.latencyBenchmarkRunning) return
            // When the service has stopped, both waiting flags are cleared before the stopped UI
            // is drawn.
            if (!ServiceState.isRunning(activity)) {
                activity.waitingForTraffic = false
                activity.waitingForStop = false
                activity.updateUiStopped()
            } else if (activity.waitingForStop || !activity.waitingForTraffic) {
                activity.refreshButtonState()
            }
        }
    }
}
