/*
 * Measures TCP connect time to a few probe addresses per region (EU, AS, AM) so a caller can pick
 * the fastest region, and checks whether a local proxy listener accepts connections. pingRegion
 * and pingAllRegions first reload optional overrides from the PING_PROBES preference into a shared
 * volatile map. pingProbes then tries a region's endpoints in order through tcpRtt and returns the
 * first success. When the active network is a VPN, sockets are bound to a non-VPN network found by
 * underlyingNetwork. pingAllRegions runs one task per region on a cached pool and fills in
 * failures for regions with no result.
 */
package com.norlefen.connect

import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.util.Log
import java.net.InetSocketAddress
import java.net.Socket
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

object RegionPingHelper {
    private const val TAG = "RegionPing"
    /**
     * Per-probe connect timeout, so with two default probes a region can take about 1.8 s before
     * failing.
     */
    private const val CONNECT_TIMEOUT_MS = 900
    private val executor = Executors.newCachedThreadPool()

    data class PingResult(
        val success: Boolean,
        val latencyMs: Long,
        val error: String? = null,
        val endpoint: String? = null
    )

    fun isLocalProxyReady(prefs: android.content.SharedPreferences): Boolean {
        // takeUnless turns a value that is blank after trimming into null, so the PortalDefaults
        // fallback applies.
        val bind = (prefs.getString("BIND_ADDRESS", null)?.trim())
            .takeUnless { it.isNullOrEmpty() } ?: PortalDefaults.BIND_ADDRESS
        val ep = parseBind(bind)
        return try {
            Socket().use { s ->
                s.tcpNoDelay = true
                // Success only means something accepted TCP within 400 ms, and any exception,
                // including a timeout, gives false.
                s.connect(InetSocketAddress(ep.first, ep.second), 400)
            }
            true
        } catch (e: Exception) {
            false
        }
    }

    fun hasEndpointCache(prefs: android.content.SharedPreferences, country: String): Boolean = true

    private val REGION_PROBES = mapOf(
        "EU" to listOf(
            "9.9.9.9" to 443,
            "94.140.14.14" to 443
        ),
        "AS" to listOf(
            "223.5.5.5" to 443,
            "180.76.76.76" to 443
        ),
        "AM" to listOf(
            "8.8.8.8" to 443,
            "1.1.1.1" to 443
        )
    )

    /**
     * PING_PROBES ("EU=host:port,AS=host:port,AM=host:port") replaces the probes of the regions it
     * names; the public addresses above stay the default.
     */
    @Volatile
    private var probeOverrides: Map<String, List<Pair<String, Int>>> = emptyMap()

    private fun loadProbeOverrides(prefs: android.content.SharedPreferences) {
        probeOverrides = prefs.getString("PING_PROBES", "").orEmpty().split(',')
            .mapNotNull { entry ->
                val (region, ep) = entry.split('=', limit = 2).takeIf { it.size == 2 } ?: return@mapNotNull null
                region.trim().uppercase() to listOf(parseBind(ep))
            }.toMap()
    }

    /** Parses "host:port" or "[host]:port"; wildcard and local hosts map to 127.0.0.1. */
    private fun parseBind(bind: String): Pair<String, Int> {
        val trimmed = bind.trim()
        val host: String
        val port: Int
        // Bracketed form: "[::1]:1080" gives host "::1", and drop(end + 2) skips the bracket and
        // colon to read the port. A missing ']' falls back to loopback.
        if (trimmed.startsWith("[")) {
            val end = trimmed.indexOf(']')
            if (end < 0) return Pair("127.0.0.1", PortalDefaults.DEFAULT_BIND_PORT)
            host = trimmed.substring(1, end)
            port = trimmed.drop(end + 2).toIntOrNull() ?: PortalDefaults.DEFAULT_BIND_PORT
        } else {
            val idx = trimmed.indexOf(':')
            // idx <= 0 also catches a leading colon, so ":1080" returns loopback with the default
            // port, not 1080.
            if (idx <= 0) return Pair("127.0.0.1", PortalDefaults.DEFAULT_BIND_PORT)
            host = trimmed.substring(0, idx)
            port = trimmed.substring(idx + 1).toIntOrNull() ?: PortalDefaults.DEFAULT_BIND_PORT
        }
        return Pair(
            when (host) {
                "", "localhost", "::", "0.0.0.0" -> "127.0.0.1"
                else -> host
            },
            port
        )
    }

    fun pingRegion(
        country: String,
        prefs: android.content.SharedPreferences,
        context: Context? = null
    ): PingResult {
        // Overrides must be loaded before pingProbes reads probeOverrides.
        loadProbeOverrides(prefs)
        return pingProbes(country, underlyingNetwork(context))
    }

    /**
     * Example: EU 40 ms, AS failed and AM 25 ms gives "AM". An empty or all-failed map gives null.
     */
    fun selectBestRegion(results: Map<String, PingResult>): String? =
        results
            .filter { it.value.success && it.value.latencyMs > 0 }
            .minByOrNull { it.value.latencyMs }
            ?.key

    fun pingAllRegions(
        prefs: android.content.SharedPreferences,
        context: Context? = null,
        onProgress: (Map<String, PingResult>) -> Unit
    ): Map<String, PingResult> {
        loadProbeOverrides(prefs)
        val results = ConcurrentHashMap<String, PingResult>()
        val countries = listOf("EU", "AS", "AM")
        val network = underlyingNetwork(context)
        val futures = countries.map { country ->
            executor.submit(TaskRunnable(country, network, results, onProgress, 0))
        }
        // Futures are awaited one after another, each for up to 2 s. A task that times out is not
        // cancelled.
        futures.forEach {
            try {
                it.get(2, TimeUnit.SECONDS)
            } catch (e: Exception) {
                Log.w(TAG, "wait: ${e.message}")
            }
        }
        // putIfAbsent keeps any result a task already stored, so only regions that did not report
        // get a failure.
        countries.forEach { c ->
            results.putIfAbsent(c, PingResult(false, -1, "таймаут"))
        }
        // Copies are handed out so callers don't see later writes from tasks that are still
        // running.
        onProgress(HashMap(results))
        return HashMap(results)
    }

    @JvmStatic
    fun pingCountryAndReport(
        country: String,
        network: Network?,
        results: ConcurrentHashMap<String, PingResult>,
        onProgress: (Map<String, PingResult>) -> Unit,
    ) {
        val result = pingProbes(country, network)
        // Storing before reporting makes each snapshot include this region plus every region that
        // finished earlier.
        results[country] = result
        onProgress(HashMap(results))
    }

    fun warmEndpointCache(prefs: android.content.SharedPreferences, context: Context) = Unit

    private fun pingProbes(country: String, underlying: Network?): PingResult {
        // Lookup order: the region's override, then the built-in probes, then EU's probes for an
        // unknown code.
        val probes = probeOverrides[country.uppercase()] ?: REGION_PROBES[country.uppercase()] ?: REGION_PROBES.getValue("EU")
        for (ep in probes) {
            val tcp = tcpRtt(ep.first, ep.second, underlying)
            Log.d(TAG, "tcp $country ${ep.first}:${ep.second} -> ${if (tcp.success) "${tcp.latencyMs}ms" else "FAIL ${tcp.error}"}")
            if (tcp.success) return tcp.copy(endpoint = "${ep.first}:${ep.second}")
        }
        return PingResult(false, -1, "нет ответа")
    }

    private fun tcpRtt(host: String, port: Int, underlying: Network?): PingResult {
        return try {
            Socket().use { s ->
                s.tcpNoDelay = true
                try {
                    // Binding routes the probe around an active VPN. If binding fails, the error
                    // is ignored and the socket uses default routing.
                    underlying?.bindSocket(s)
                } catch (e: Exception) {}
                val start = System.nanoTime()
                s.connect(InetSocketAddress(host, port), CONNECT_TIMEOUT_MS)
                // Rounds to the nearest millisecond with a floor of 1: 1.6 ms gives 2 and 0.3 ms
                // gives 1, which keeps successes above the zero that selectBestRegion filters out.
                val ms = ((System.nanoTime() - start + 500_000L) / 1_000_000L).coerceAtLeast(1)
                PingResult(true, ms, endpoint = "$host:$port")
            }
        } catch (e: Exception) {
            PingResult(false, -1, e.message)
        }
    }

    private fun underlyingNetwork(context: Context?): Network? {
        context ?: return null
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return null
        val active = cm.activeNetwork ?: return null
        val caps = cm.getNetworkCapabilities(active) ?: return null
        // A separate network is looked for only under a VPN. Otherwise null leaves sockets on
        // default routing.
        if (!caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) return null
        // Takes the first non-VPN network with internet over Wi-Fi, cellular or Ethernet, in
        // allNetworks order.
        for (n in cm.allNetworks) {
            val c = cm.getNetworkCapabilities(n) ?: continue
            if (c.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) continue
            if (!c.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) continue
            if (c.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                c.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                c.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
            ) {
                return n
            }
        }
        return null
    }
}
