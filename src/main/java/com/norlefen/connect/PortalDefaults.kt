package com.norlefen.connect

import java.util.LinkedHashSet

/**
 * Central place for the tunable default values of the app.
 */
object PortalDefaults {

    // --- Bridge identity / port ---

    const val API_ADDRESS = "api2.sec-tunnel.com"
    const val DEFAULT_BIND_PORT = 18080
    const val BIND_ADDRESS = "127.0.0.1:$DEFAULT_BIND_PORT"
    const val BOOTSTRAP_DNS = ""

    /** Listener port of the local DPI-bypass splitter. */
    const val DPI_BYPASS_PORT = 17900

    /** Listener port of the second local DPI-bypass splitter. */
    const val DPI_BYPASS_DIRECT_PORT = 17902

    const val SERVER_SELECTION = "fastest"
    const val SERVER_SELECTION_TIMEOUT = "3s"

    const val TELEGRAM_CF_WSS_PORT = 18090
    const val TELEGRAM_CF_WSS_ENABLED = true
    const val TELEGRAM_CF_WSS_PROFILE = "mobile"

    const val DEFAULT_VERBOSITY = 50
    const val DEFAULT_COUNTRY = "EU"

    /** Fake SNI passed to the local DPI splitter (-n). */
    const val DEFAULT_FAKE_SNI = "vk.com"

    /**
     * The splitter argument lists repeat 17900 and 17902 as literal -p values, so changing a port
     * constant means changing the matching list too.
     */
    const val DPI_BYPASS_ENABLED = true

    const val ROUTER_LIKE_LAUNCH = true

    // --- Timings (milliseconds) ---

    const val AUTO_FAILOVER_FIRST_MS = 5500L
    const val AUTO_FAILOVER_NEXT_MS = 2800L
    const val MOBILE_INIT_WAIT_MS = 24000L
    const val MOBILE_NO_PORT_FALLBACK_MS = 14000L

    const val BENCHMARK_TEST_URL = "http://www.example.com/"

    /** Arguments of the local DPI splitter listening on [DPI_BYPASS_PORT]. */
    val DPI_BYPASS_ARGS: List<String> = listOf(
        "-i", "127.0.0.1", "-p", "17900", "-I", "0.0.0.0", "-T", "5",
        "-A", "t,s",
        "-f", "-1", "-t", "8", "-n", DEFAULT_FAKE_SNI,
        "-A", "t,s", "-d", "1", "-r", "1+s",
        "-A", "t,s", "-s", "1", "-s", "3+s",
        "-f", "-1", "-t", "6",
    )

    /** Arguments of the local DPI splitter listening on [DPI_BYPASS_DIRECT_PORT]. */
    val DPI_BYPASS_DIRECT_ARGS: List<String> = listOf(
        "-i", "127.0.0.1", "-p", "17902", "-I", "0.0.0.0", "-T", "3",
        "-A", "t,s", "-o", "1", "-s", "1+s", "-s", "2+s", "-s", "5+s", "-d", "1",
        "-A", "t,s", "-f", "-1", "-t", "8", "-n", DEFAULT_FAKE_SNI,
        "-A", "t,s", "-s", "1+s", "-r", "1+s",
    )

    /**
     * Saved settings are looked up under this file name, so renaming it leaves earlier values
     * unread.
     */
    const val PREFS_NAME = "OperaProxyPrefs"

    // --- SharedPreferences keys ---

    /** Last dial-out proxy that worked. */
    const val PREF_LAST_WORKING_DIALOUT = "LAST_WORKING_DIALOUT_PROXY"

    // --- VPN tunnel ---

    /** MTU for the TUN interface. */
    const val VPN_MTU = 1200

    const val CELLULAR_TUN_DNS_STRATEGY = 0

    // --- API proxy ---

    const val API_PROXY_FILE_NAME = "opera_api_proxies.txt"

    /**
     * Renaming a preference key loses the value stored under the old key.
     */
    const val PREF_LAST_WORKING_API_PROXY = "LAST_WORKING_API_PROXY"

    /**
     * This is also the first entry of API_PROXY_LIST_URLS.
     */
    const val API_PROXY_LIST_URL =
        "https://cdn.jsdelivr.net/gh/proxifly/free-proxy-list@main/proxies/protocols/socks5/data.txt"

    // Public SOCKS5 proxy lists.
    val API_PROXY_LIST_URLS: List<String> = listOf(
        API_PROXY_LIST_URL,
        "https://raw.githubusercontent.com/proxifly/free-proxy-list/refs/heads/main/proxies/protocols/socks5/data.txt",
        "https://cdn.jsdelivr.net/gh/proxyscrape/free-proxy-list@main/proxies/protocols/socks5/data.txt",
        "https://raw.githubusercontent.com/stormsia/proxy-list/refs/heads/main/socks5.txt",
        "https://raw.githubusercontent.com/roosterkid/openproxylist/refs/heads/main/SOCKS5_RAW.txt",
    )

    const val API_PROXY_PARALLEL = 40

    val FALLBACK_HTTP_PROXIES: List<String> = listOf(
        "http://203.0.113.1:39811",
        "http://203.0.113.2:39811",
        "http://203.0.113.3:3128",
        "http://203.0.113.4:3128",
        "http://203.0.113.5:3128",
        "http://203.0.113.6:2999",
        "http://203.0.113.7:8080",
        "http://203.0.113.8:3128",
    )

    /**
     * DNS servers for the VPN: the trimmed primary first (when not empty),
     * then public resolvers, without duplicates.
     */
    fun vpnDnsServers(primary: String): List<String> {
        val servers = LinkedHashSet<String>()
        // A blank primary trims to empty and is skipped, leaving only the three public resolvers.
        primary.trim().ifEmpty { null }?.let { servers.add(it) }
        servers.add("8.8.8.8")
        servers.add("1.1.1.1")
        servers.add("9.9.9.9")
        return servers.toList()
    }
}
