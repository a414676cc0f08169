/*
 * Handles server broadcasts that carry a country. The receiver saves the country and its formatted
 * server line to prefs, then posts code 2 with the country to the UI thread. runServerUpdate
 * writes the same formatted line into tvServer and, when auto region is on, updates the
 * auto-region label.
 */
package com.norlefen.connect

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class MainActivityServerReceiver(private val activity: MainActivity) : BroadcastReceiver() {
    override fun onReceive(ctx: Context?, intent: Intent?) {
        // A null intent or a missing extra becomes an empty string. This skips the prefs write,
        // but the UI post still happens.
        val country = intent?.getStringExtra("country") ?: ""
        if (country.isNotEmpty()) {
            // commit writes synchronously, so both keys are stored before runOnUiThread is called.
            activity.prefs.edit()
                .putString("LAST_CONNECTED_COUNTRY", country)
                .putString(
                    "LAST_CONNECTED_SERVER",
                    activity.formatServerLine(country, activity.isAutoRegionSelected)
                )
                .commit()
        }
        activity.runOnUiThread(StringActionRunnable(activity, country, 2))
    }

    companion object {
        @JvmStatic
        fun runServerUpdate(activity: MainActivity, country: String) {
            // If tvServer is not assigned yet, the whole update is skipped.
            val server = initializedOrNull { activity.tvServer }
            if (server != null) {
                server.text = activity.formatServerLine(country, activity.isAutoRegionSelected)
                // The auto-region label changes only when auto region is on and the country is not
                // empty.
                if (activity.isAutoRegionSelected && country.isNotEmpty()) {
                    activity.updateAutoRegionLabel(country)
                }
            }
        }
    }
}
