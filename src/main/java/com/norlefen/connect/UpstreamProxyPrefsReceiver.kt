/*
 * Stores an upstream proxy string received by broadcast in the app's private preferences,
 * replacing any earlier value.
 */
package com.norlefen.connect

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Принимает строку upstream-прокси из extra [EXTRA_UPSTREAM] и сохраняет её в **`OperaProxyPrefs`**.
 */
class UpstreamProxyPrefsReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        val upstream = intent
            ?.getStringExtra(EXTRA_UPSTREAM)
            ?.trim()
            .orEmpty()
        // A missing, null or blank extra leaves the stored value unchanged.
        if (upstream.isEmpty()) return

        // commit writes synchronously before onReceive returns.
        context.getSharedPreferences("OperaProxyPrefs", Context.MODE_PRIVATE)
            .edit()
            .putString("UPSTREAM_PROXY", upstream)
            .commit()
    }

    companion object {
        const val EXTRA_UPSTREAM = "upstream"
        /**
         * Builds an explicit intent aimed at this receiver, carrying the string under
         * EXTRA_UPSTREAM.
         */
        fun buildIntent(context: Context, upstream: String): Intent = Intent(context, UpstreamProxyPrefsReceiver::class.java)
            .putExtra(EXTRA_UPSTREAM, upstream)
    }
}
