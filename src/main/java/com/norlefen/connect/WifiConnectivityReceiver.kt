/*
 * Starts the proxy VPN service automatically when a connectivity-change broadcast arrives and the
 * device is on Wi-Fi. It does so only if auto-Wi-Fi is enabled in the preferences, the service is
 * not already running and VPN consent has already been granted. Each check that fails ends the
 * call silently. If every check passes, it copies the saved settings into the service intent.
 */
package com.norlefen.connect

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.VpnService
import android.net.wifi.WifiManager
import android.os.Build


class WifiConnectivityReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        val action = intent?.action
        // Only connectivity-change broadcasts get past this check; any other action, or a null
        // intent, returns at once.
        if (action != ConnectivityManager.CONNECTIVITY_ACTION &&
            action != ConnectivityManager.CONNECTIVITY_ACTION
        ) return

        val prefs = context.getSharedPreferences("OperaProxyPrefs", Context.MODE_PRIVATE)
        if (!prefs.getBoolean("AUTO_WIFI", false)) return
        // Returning here keeps a second start from being sent while the service is already up.
        if (ServiceState.isRunning(context)) return

        // VPN consent not yet granted — no point firing
        if (VpnService.prepare(context) != null) return

        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return
        // The active network must be Wi-Fi: with no active network, no capabilities or any other
        // transport, nothing is started.
        val network = cm.activeNetwork ?: return
        val caps = cm.getNetworkCapabilities(network) ?: return
        if (!caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) return

        // Optional SSID filter
        val targetSsid = prefs.getString("AUTO_WIFI_SSID", "")?.trim().orEmpty()
        // An empty or whitespace-only saved SSID counts as no filter, so any Wi-Fi network
        // qualifies.
        if (targetSsid.isNotEmpty()) {
            // With an SSID filter set, auto-start is skipped on API 29+
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // From API 29 on, a non-empty filter always stops the start here, even if the SSID
                // would match.
                return
            } else {
                try {
                    @Suppress("DEPRECATION")
                    val wm = context.applicationContext
                        .getSystemService(Context.WIFI_SERVICE) as? WifiManager ?: return
                    @Suppress("DEPRECATION")
                    val connectedSsid = wm.connectionInfo?.ssid?.trim('"') ?: return
                    if (connectedSsid != targetSsid) return
                } catch (_: Exception) {
                    return
                }
            }
        }

        val svc = Intent(context, ProxyVpnService::class.java).apply {
            putExtra("COUNTRY",
                when (prefs.getInt("COUNTRY_ID", AppResources.id.rbAuto)) {
                    AppResources.id.rbAS -> "AS"
                    AppResources.id.rbAM -> "AM"
                    else -> "EU"
                }
            )
            putExtra("DNS",
                prefs.getString("DNS", "8.8.8.8"))
            val savedApps = prefs.getStringSet("APPS", emptySet()) ?: emptySet()
            // The allowed-app list is added only when it has entries, so an empty selection leaves
            // the extra out entirely.
            if (savedApps.isNotEmpty())
                putStringArrayListExtra("ALLOWED_APPS", ArrayList(savedApps))
            putExtra("BIND_ADDRESS",
                prefs.getString("BIND_ADDRESS", PortalDefaults.BIND_ADDRESS))
            putExtra("FAKE_SNI",
                prefs.getString("FAKE_SNI", ""))
            putExtra("UPSTREAM_PROXY",
                prefs.getString("UPSTREAM_PROXY", ""))
            putExtra("UPSTREAM_PROXY_AUTO",
                prefs.getBoolean("UPSTREAM_PROXY_AUTO", false))
            putExtra("BOOTSTRAP_DNS",
                prefs.getString("BOOTSTRAP_DNS", ""))
            putExtra("SOCKS_MODE",
                prefs.getBoolean("SOCKS_MODE", false))
            putExtra("PROXY_ONLY",
                prefs.getBoolean("PROXY_ONLY", false))
            putExtra("VERBOSITY",
                prefs.getInt("VERBOSITY", 50))
            putExtra("TUN2PROXY_DNS_STRATEGY",
                prefs.getInt("TUN2PROXY_DNS_STRATEGY",
                    1))
            putExtra("TEST_URL",
                prefs.getString("TEST_URL", ""))
            putExtra("API_ADDRESS",
                prefs.getString("API_ADDRESS", ""))
            putExtra("MANUAL_CMD_MODE",
                prefs.getBoolean("MANUAL_CMD_MODE", false))
            putExtra("CUSTOM_CMD_STRING",
                prefs.getString("CUSTOM_CMD_STRING", ""))
            putExtra("PROXY_APP_MODE",
                prefs.getInt("PROXY_APP_MODE", 0))
            putExtra("KILL_SWITCH",
                prefs.getBoolean("KILL_SWITCH", false))
        }
        // API 26 and later go through ServiceStarter; older releases call startService directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ServiceStarter.startService(context, svc)
        } else {
            context.startService(svc)
        }
    }
}
