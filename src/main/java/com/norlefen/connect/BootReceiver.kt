/*
 * Restarts the proxy VPN service after the device boots, but only when the user has turned on
 * start at boot. The receiver reads the saved settings from the "OperaProxyPrefs" shared
 * preferences and copies each one into an intent extra for ProxyVpnService. Each preference has a
 * default for when it was never saved. The finished intent is then passed to one of two start
 * paths, chosen by Android version.
 */
package com.norlefen.connect

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build


class BootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        // A null intent or any other broadcast action returns here without reading preferences.
        if (intent?.action != Intent.ACTION_BOOT_COMPLETED) return

        val prefs = context.getSharedPreferences("OperaProxyPrefs", Context.MODE_PRIVATE)
        val autoStart = prefs.getBoolean("AUTO_START_BOOT", false)
        
        // Start at boot is off unless the user has saved it as on.
        if (!autoStart) return

        val serviceIntent = Intent(context, ProxyVpnService::class.java)
        val id = prefs.getInt("COUNTRY_ID", R.id.rbAuto)
        // Any saved id other than rbAS or rbAM, including the default rbAuto, is sent as "EU".
        serviceIntent.putExtra("COUNTRY", when(id) { R.id.rbAS -> "AS"; R.id.rbAM -> "AM"; else -> "EU" })
        serviceIntent.putExtra("DNS", prefs.getString("DNS", "8.8.8.8"))
        
        val savedApps = prefs.getStringSet("APPS", emptySet())
        // A null or empty set adds no ALLOWED_APPS extra at all, rather than an empty list.
        if (!savedApps.isNullOrEmpty()) {
            serviceIntent.putStringArrayListExtra("ALLOWED_APPS", ArrayList(savedApps))
        }
        
        serviceIntent.putExtra("BIND_ADDRESS", prefs.getString("BIND_ADDRESS", PortalDefaults.BIND_ADDRESS))
        serviceIntent.putExtra("FAKE_SNI", prefs.getString("FAKE_SNI", ""))
        serviceIntent.putExtra("UPSTREAM_PROXY", prefs.getString("UPSTREAM_PROXY", ""))
        serviceIntent.putExtra("UPSTREAM_PROXY_AUTO", prefs.getBoolean("UPSTREAM_PROXY_AUTO", false))
        serviceIntent.putExtra("BOOTSTRAP_DNS", prefs.getString("BOOTSTRAP_DNS", ""))
        
        serviceIntent.putExtra("SOCKS_MODE", prefs.getBoolean("SOCKS_MODE", false))
        serviceIntent.putExtra("PROXY_ONLY", prefs.getBoolean("PROXY_ONLY", false))
        serviceIntent.putExtra("VERBOSITY", prefs.getInt("VERBOSITY", 50))
        serviceIntent.putExtra("TUN2PROXY_DNS_STRATEGY", prefs.getInt("TUN2PROXY_DNS_STRATEGY", 1))
        serviceIntent.putExtra("TEST_URL", prefs.getString("TEST_URL", ""))
        serviceIntent.putExtra("API_ADDRESS", prefs.getString("API_ADDRESS", ""))
        serviceIntent.putExtra("MANUAL_CMD_MODE", prefs.getBoolean("MANUAL_CMD_MODE", false))
        serviceIntent.putExtra("CUSTOM_CMD_STRING", prefs.getString("CUSTOM_CMD_STRING", ""))
        serviceIntent.putExtra("PROXY_APP_MODE", prefs.getInt("PROXY_APP_MODE", 0))
        serviceIntent.putExtra("KILL_SWITCH", prefs.getBoolean("KILL_SWITCH", false))

        // From API 26 the start goes through ServiceStarter; older versions call startService
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ServiceStarter.start(context, serviceIntent)
        } else {
            context.startService(serviceIntent)
        }
    }
}
