/*
 * Shows VPN error messages. The receiver takes the message extra and posts code 3 to the UI
 * thread. runErrorToast shows the message, clears both waiting flags and schedules code 19 after
 * 300 ms. runRefreshButton calls refreshButtonState.
 */
package com.norlefen.connect

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.Toast

class MainActivityVpnErrorReceiver(private val activity: MainActivity) : BroadcastReceiver() {
    override fun onReceive(ctx: Context?, intent: Intent?) {
        // Broadcasts without a message, or with a null intent, are dropped.
        val msg = intent?.getStringExtra("message") ?: return
        activity.runOnUiThread(StringActionRunnable(activity, msg, 3))
    }

    companion object {
        @JvmStatic
        fun runErrorToast(activity: MainActivity, msg: String) {
            Toast.makeText(activity, msg, Toast.LENGTH_LONG).show()
            activity.waitingForTraffic = false
            activity.waitingForStop = false
            // The flags are cleared at once, but the follow-up action is posted through
            // mainHandler 300 ms later.
            activity.mainHandler.postDelayed(ActivityActionRunnable(activity, 19), 300L)
        }

        @JvmStatic
        fun runRefreshButton(activity: MainActivity) {
            activity.refreshButtonState()
        }
    }
}
