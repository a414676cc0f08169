/*
 * Clears the session log when a broadcast arrives: onReceive posts an ActivityActionRunnable with
 * code 16 to the UI thread, and runClearLogAction empties the stored session logs, redraws the log
 * view and records the text it now shows.
 */
package com.norlefen.connect

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class MainActivityClearLogReceiver(private val activity: MainActivity) : BroadcastReceiver() {
    override fun onReceive(ctx: Context?, intent: Intent?) {
        activity.runOnUiThread(ActivityActionRunnable(activity, 16))
    }

    companion object {
        @JvmStatic
        fun runClearLogAction(activity: MainActivity) {
            SecureLogStore.clearSessionLogs()
            activity.refreshLogDisplay()
            // This reads tvLog after refreshLogDisplay has run, so the saved latest text matches
            // the emptied display.
            MainActivity.setLatestLogText(activity.tvLog.text.toString())
        }
    }
}
