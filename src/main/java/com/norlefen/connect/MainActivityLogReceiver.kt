/*
 * Refreshes the log view on UPDATE_LOG broadcasts. The receiver filters by action and posts code
 * 17 to the UI thread, and runLogRefresh redraws the log and scrolls it to the bottom.
 */
package com.norlefen.connect

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class MainActivityLogReceiver(private val activity: MainActivity) : BroadcastReceiver() {
    override fun onReceive(ctx: Context?, intent: Intent?) {
        if (intent?.action != "UPDATE_LOG") return
        activity.runOnUiThread(ActivityActionRunnable(activity, 17))
    }

    companion object {
        @JvmStatic
        fun runLogRefresh(activity: MainActivity) {
            // The refresh is skipped while tvLog is unassigned, and also when
            // shouldAnimateLogBackground returns false.
            if (initializedOrNull { activity.tvLog } == null) return
            if (!activity.shouldAnimateLogBackground()) return
            activity.refreshLogDisplay()
            activity.scrollLogToBottom(false)
        }
    }
}
