/*
 * Handles VPN_READY broadcasts with two tasks: code 20 goes to the UI thread and code 21 to a new
 * background thread. runVpnReadyUpdate marks the connection live, starting the clock only if there
 * is no start time yet and replacing placeholder counters with zero bytes. runWarmEndpointCache
 * fills the region endpoint cache and logs any failure.
 */
package com.norlefen.connect

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

class MainActivityVpnReadyReceiver(private val activity: MainActivity) : BroadcastReceiver() {
    override fun onReceive(ctx: Context?, intent: Intent?) {
        if (intent?.action != "VPN_READY") return
        activity.runOnUiThread(ActivityActionRunnable(activity, 20))
        // Warming the cache runs on its own thread, so it does not block the main thread.
        Thread(ActivityActionRunnable(activity, 21)).start()
    }

    companion object {
        @JvmStatic
        fun runVpnReadyUpdate(activity: MainActivity) {
            // If the service has already stopped, the ready signal is ignored and the UI stays
            // unchanged.
            if (!ServiceState.isRunning(activity)) return
            activity.waitingForTraffic = false
            // A start time that is already set, for example by a traffic update, is kept so the
            // clock does not restart.
            if (activity.connectionStartTime <= 0L) {
                activity.connectionStartTime = System.currentTimeMillis()
                activity.mainHandler.post(activity.connectionTimeRunnable)
            }
            val trafficIn = initializedOrNull { activity.tvTrafficIn }
            // A counter that shows the dash placeholder or blank text is reset to formatBytes(0).
            // A counter that already shows a real count is kept.
            if (trafficIn != null && (trafficIn.text == "—" || trafficIn.text.isNullOrBlank())) {
                trafficIn.text = activity.formatBytes(0L)
            }
            val trafficOut = initializedOrNull { activity.tvTrafficOut }
            if (trafficOut != null && (trafficOut.text == "—" || trafficOut.text.isNullOrBlank())) {
                trafficOut.text = activity.formatBytes(0L)
            }
            activity.updateUiStarted()
        }

        @JvmStatic
        fun runWarmEndpointCache(activity: MainActivity) {
            try {
                RegionPingHelper.warmEndpointCache(activity.prefs, activity)
            } catch (e: Exception) {
                Log.w("MainActivity", "endpoint cache warm: ${e.message}")
            }
        }
    }
}
