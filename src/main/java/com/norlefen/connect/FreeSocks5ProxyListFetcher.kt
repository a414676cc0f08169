/*
 * Downloads plain-text proxy lists and returns their lines, dropping blank lines and lines
 * starting with #. SOCKS5 lists come from a URL list (the override if set, otherwise
 * PortalDefaults), tried in order until one yields lines. HTTP lists come from a CDN URL with a
 * direct fallback. The All variants use 10 s connect and 18 s read timeouts with an 8000-line cap,
 * the Fast variants use 4 s and 6 s with caps of 500 or 400, and the combined methods join the
 * SOCKS5 and HTTP results.
 */
package com.norlefen.connect

import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.URL
import java.net.HttpURLConnection

/** Загрузка списков прокси SOCKS5 + HTTP (proxifly). */
object FreeSocks5ProxyListFetcher {

    private const val CONNECT_MS = 10_000
    private const val READ_MS = 18_000
    /**
     * Caps the lines read, not the lines kept, because blank and # lines also count toward it.
     */
    private const val MAX_LINES = 8_000

    private const val HTTP_URL =
        "https://cdn.jsdelivr.net/gh/proxifly/free-proxy-list@main/proxies/protocols/http/data.txt"
    private const val HTTP_URL_DIRECT =
        "https://raw.githubusercontent.com/proxifly/free-proxy-list/main/proxies/protocols/http/data.txt"

    /** Set from the PROXY_LIST_URLS setting to fetch the lists elsewhere (e.g. from this machine). */
    @Volatile
    var listUrlsOverride: List<String>? = null

    /**
     * This is a getter, so each fetch re-reads the volatile override, and setting the override
     * back to null falls back to the defaults.
     */
    private val SOCKS5_URLS: List<String> get() = listUrlsOverride ?: PortalDefaults.API_PROXY_LIST_URLS

    private fun fetchFromUrl(
        listUrl: String,
        connectMs: Int = CONNECT_MS,
        readMs: Int = READ_MS,
        maxLines: Int = MAX_LINES,
    ): List<String> {
        return try {
            val conn = URL(listUrl).openConnection() as HttpURLConnection
            conn.connectTimeout = connectMs
            conn.readTimeout = readMs
            conn.requestMethod = "GET"
            conn.useCaches = false
            conn.instanceFollowRedirects = true
            conn.setRequestProperty("User-Agent", "PortalConnect/1.1")
            // Reading responseCode performs the request, and any status other than 200 gives an
            // empty list.
            if (conn.responseCode != 200) {
                conn.disconnect()
                return emptyList()
            }
            try {
                conn.inputStream.use { stream ->
                    BufferedReader(InputStreamReader(stream, Charsets.UTF_8)).use { reader ->
                        val out = ArrayList<String>()
                        var n = 0
                        // The post-increment lets at most maxLines lines be read: with maxLines 3,
                        // reads happen at n 0, 1 and 2, then the check 3 < 3 ends the loop.
                        while (n++ < maxLines) {
                            val line = reader.readLine() ?: break
                            val trimmed = line.trim()
                            // Пропускаем пустые строки и строки-комментарии
                            if (trimmed.isNotEmpty() && !trimmed.startsWith("#")) {
                                out.add(trimmed)
                            }
                        }
                        out
                    }
                }
            } finally {
                conn.disconnect()
            }
        } catch (_: Exception) {
            emptyList()
        }
    }

    private fun fetchFirstNonEmpty(
        urls: List<String>,
        connectMs: Int = CONNECT_MS,
        readMs: Int = READ_MS,
        maxLines: Int = MAX_LINES,
    ): List<String> {
        for (url in urls) {
            val lines = fetchFromUrl(url, connectMs, readMs, maxLines)
            // An empty result moves on to the next URL, and an empty urls list returns an empty
            // list without any request.
            if (lines.isNotEmpty()) return lines
        }
        return emptyList()
    }

    fun fetchLines(): List<String> = fetchFirstNonEmpty(SOCKS5_URLS)

    fun fetchLinesAll(): List<String> {
        try {
            val lines = fetchLines()
            if (lines.isNotEmpty()) return lines
        } catch (_: Exception) {
        }
        return emptyList()
    }

    fun fetchLinesFast(): List<String> =
        fetchFirstNonEmpty(SOCKS5_URLS, connectMs = 4_000, readMs = 6_000, maxLines = 500)

    fun fetchHttpLines(): List<String> = fetchFromUrl(HTTP_URL)

    /** HTTP из proxifly: сначала CDN, затем raw. */
    fun fetchHttpLinesAll(): List<String> {
        return try {
            val lines = fetchHttpLines()
            if (lines.isNotEmpty()) return lines
            // This is reached only when the CDN gave nothing; fetchHttpLines on its own never
            // tries the direct URL.
            fetchFromUrl(HTTP_URL_DIRECT)
        } catch (_: Exception) {
            emptyList()
        }
    }

    fun fetchHttpLinesFast(): List<String> {
        var lines = fetchFromUrl(HTTP_URL, 4_000, 6_000, 400)
        if (lines.isEmpty()) lines = fetchFromUrl(HTTP_URL_DIRECT, 4_000, 6_000, 400)
        return lines
    }

    fun fetchCombinedLinesAll(): List<String> =
        (fetchLinesAll() + fetchHttpLinesAll()).distinct()

    fun fetchCombinedLinesFast(): List<String> =
        (fetchLinesFast() + fetchHttpLinesFast()).distinct()
}
