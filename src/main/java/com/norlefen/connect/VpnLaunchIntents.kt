/*
 * Turns the app's saved connection settings into a start intent for ProxyVpnService, copying each
 * preference into a same-named extra with a fallback default. The country is resolved from either
 * a stored code or the selected radio button id, and the auto choice also switches on region
 * failover.
 */
package com.norlefen.connect

import android.content.Context
import android.content.Intent

object VpnLaunchIntents {

    fun build(context: Context): Intent {
        val p = context.getSharedPreferences("OperaProxyPrefs", Context.MODE_PRIVATE)
        val i = Intent(context, ProxyVpnService::class.java)

        val countryRadioId = p.getInt("COUNTRY_ID", R.id.rbAuto)
        val countryCode = p.getString("COUNTRY_CODE", null)
        // Branches are tried in order and each accepts either the code or the radio id, so a
        // stored code of "EU" with rbAS still selected yields "AS"; auto resolves to the last
        // connected country, falling back to "EU".
        val countryDevice = when {
            countryCode == "AS" || countryRadioId == R.id.rbAS -> "AS"
            countryCode == "AM" || countryRadioId == R.id.rbAM -> "AM"
            countryCode == "AUTO" || countryRadioId == R.id.rbAuto ->
                p.getString("LAST_CONNECTED_COUNTRY", "EU") ?: "EU"
            countryCode == "EU" || countryRadioId == R.id.rbEU -> "EU"
            else -> p.getString("LAST_CONNECTED_COUNTRY", "EU") ?: "EU"
        }
        i.putExtra("COUNTRY", countryDevice)
        i.putExtra("DNS", p.getString("DNS", "8.8.8.8"))

        val allowed = p.getStringSet("APPS", emptySet()) ?: emptySet()
        // The extra is left out entirely when no apps are chosen, so the service sees no app list
        // rather than an empty one.
        if (allowed.isNotEmpty()) {
            i.putStringArrayListExtra("ALLOWED_APPS", ArrayList(allowed))
        }

        i.putExtra("BIND_ADDRESS", p.getString("BIND_ADDRESS", PortalDefaults.BIND_ADDRESS))
        i.putExtra("FAKE_SNI", p.getString("FAKE_SNI", ""))
        i.putExtra("UPSTREAM_PROXY", p.getString("UPSTREAM_PROXY", ""))
        i.putExtra("UPSTREAM_PROXY_AUTO", p.getBoolean("UPSTREAM_PROXY_AUTO", false))
        // True whenever auto was picked by code or radio id, even if an earlier branch above chose
        // a fixed country.
        i.putExtra(
            "REGION_AUTO_FAILOVER",
            countryCode == "AUTO" || countryRadioId == R.id.rbAuto
        )
        i.putExtra("BOOTSTRAP_DNS", p.getString("BOOTSTRAP_DNS", ""))

        i.putExtra("SOCKS_MODE", p.getBoolean("SOCKS_MODE", false))
        i.putExtra("PROXY_ONLY", p.getBoolean("PROXY_ONLY", false))
        i.putExtra("EXCLUDE_LAN", p.getBoolean("EXCLUDE_LAN", false))
        i.putExtra("IPV6_ENABLED", p.getBoolean("IPV6_ENABLED", false))
        i.putExtra("VERBOSITY", p.getInt("VERBOSITY", 50))
        i.putExtra("TUN2PROXY_DNS_STRATEGY", p.getInt("TUN2PROXY_DNS_STRATEGY", 1))
        i.putExtra("TEST_URL", p.getString("TEST_URL", ""))
        i.putExtra("API_ADDRESS", p.getString("API_ADDRESS", ""))
        i.putExtra("API_GEOBLOCK_PROXY", p.getString("API_GEOBLOCK_PROXY", ""))
        i.putExtra("MANUAL_CMD_MODE", p.getBoolean("MANUAL_CMD_MODE", false))
        i.putExtra("CUSTOM_CMD_STRING", p.getString("CUSTOM_CMD_STRING", ""))
        i.putExtra("PROXY_APP_MODE", p.getInt("PROXY_APP_MODE", 0))
        i.putExtra("KILL_SWITCH", p.getBoolean("KILL_SWITCH", false))
        return i
    }
}
