package com.norlefen.connect

import android.content.Context

/**
 * Whether ProxyVpnService is running, kept in the service's process and in SharedPreferences so
 * that receivers, widgets and a restarted app see the same answer.
 */
object ServiceState {
    private const val KEY_RUNNING = "SERVICE_RUNNING"

    @Volatile
    private var running = false

    @JvmStatic
    fun isRunning(context: Context): Boolean = running

    @JvmStatic
    fun setRunning(context: Context, value: Boolean) {
        running = value
        prefs(context).edit().putBoolean(KEY_RUNNING, value).commit()
    }

    /**
     * At app start no service instance of this process exists yet, so a stored "running" left by
     * a killed process is stale and is cleared.
     */
    @JvmStatic
    fun reconcile(context: Context) {
        if (!running && prefs(context).getBoolean(KEY_RUNNING, false)) {
            prefs(context).edit().putBoolean(KEY_RUNNING, false).commit()
        }
    }

    private fun prefs(context: Context) =
        context.getSharedPreferences(PortalDefaults.PREFS_NAME, Context.MODE_PRIVATE)
}
