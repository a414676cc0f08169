package com.norlefen.connect

import android.net.Uri
import android.net.VpnService
import java.io.InputStream
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.Socket
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket

/**
 * Нормализует строки прокси (HTTP и SOCKS5) и выбирает первый доступный upstream:
 * пробует адреса пачками параллельно.
 *
 * Если задан [relayTlsHost] — через прокси выполняется CONNECT и **TLS handshake** с этим хостом (порт 443),
 * иначе — только TCP-подключение к самому прокси.
 */
object UpstreamProxyAutoPicker {

    /**
     * Accepts a bare host:port line; the port range is checked later, since five digits can reach
     * 99999.
     */
    private val hostPortPlain = Regex("^([0-9a-zA-Z._\\-]+):(\\d{1,5})$")

    /**
     * Reads one byte at a time up to the blank line that ends the reply's headers, so none of the
     * reply is left for the TLS handshake and no bytes past it are buffered here.
     */
    private fun readHttpConnectOk(ins: InputStream): Boolean {
        val sb = StringBuilder(64)
        while (true) {
            val c = ins.read()
            if (c < 0) break
            sb.append(c.toChar())
            if (sb.endsWith("\r\n\r\n")) break
        }
        // Success means the status line holds " 200", for example "HTTP/1.1 200 Connection
        // established". End of stream before the blank line is judged on whatever was read.
        return sb.toString().substringBefore("\r\n").contains(" 200")
    }

    fun verifyHttpTlsHandshake(
        vpn: VpnService,
        httpUrl: String,
        tlsHost: String,
        port: Int,
        socketTimeoutMs: Int,
    ): Boolean {
        val ep = hostPortFromProxyUrl(httpUrl) ?: return false
        // Keeps only the host part, for example " Api.Example.com/v1" becomes "api.example.com".
        val host = tlsHost.trim().lowercase().substringBefore('/')
        if (host.isEmpty() || port !in 1..65535) return false
        return try {
            Socket().use { raw ->
                try {
                    // Keeps this socket's traffic outside the VPN tunnel; a failure here is
                    // ignored and the probe still goes ahead.
                    vpn.protect(raw)
                } catch (_: Exception) {
                }
                // The read timeout bounds the wait for the proxy's reply and the handshake reads;
                // the connect timeout is passed separately.
                raw.soTimeout = socketTimeoutMs
                raw.connect(InetSocketAddress(ep.first, ep.second), socketTimeoutMs)
                val req = "CONNECT $host:$port HTTP/1.1\r\n" +
                    "Host: $host:$port\r\n" +
                    "Proxy-Connection: Keep-Alive\r\n" +
                    "\r\n"
                raw.getOutputStream().apply {
                    write(req.toByteArray(Charsets.UTF_8))
                    flush()
                }
                // A non-200 reply or a closed stream ends the check before any TLS bytes are sent.
                if (!readHttpConnectOk(raw.inputStream)) return false
                val ctx = SSLContext.getInstance("TLS")
                // Null managers select the platform's default trust store, so a certificate that
                // does not verify makes startHandshake throw and the result false.
                ctx.init(null, null, null)
                // Layers TLS over the already tunnelled socket; the true flag closes the raw
                // socket together with the TLS socket.
                val ssl = ctx.socketFactory.createSocket(raw, host, port, true) as SSLSocket
                ssl.soTimeout = socketTimeoutMs
                ssl.startHandshake()
                true
            }
        } catch (_: Exception) {
            // Any failure, including timeouts, lookup errors and handshake errors, is reported
            // only as false.
            false
        }
    }

    fun verifySocksTlsHandshake(
        vpn: VpnService,
        socks5Url: String,
        tlsHost: String,
        port: Int,
        socketTimeoutMs: Int,
    ): Boolean {
        val ep = hostPortFromProxyUrl(socks5Url) ?: return false
        // Same host trimming and range check as the HTTP path.
        val host = tlsHost.trim().lowercase().substringBefore('/')
        if (host.isEmpty() || port !in 1..65535) return false
        return try {
            // With a SOCKS proxy set, the connect below goes through the proxy to the TLS host
            // rather than to the proxy itself.
            val px = Proxy(Proxy.Type.SOCKS, InetSocketAddress(ep.first, ep.second))
            Socket(px).use { socket ->
                try {
                    vpn.protect(socket)
                } catch (_: Exception) {
                }
                socket.soTimeout = socketTimeoutMs
                socket.connect(InetSocketAddress(host, port), socketTimeoutMs)
                val ctx = SSLContext.getInstance("TLS")
                ctx.init(null, null, null)
                val ssl = ctx.socketFactory.createSocket(socket, host, port, true) as SSLSocket
                ssl.soTimeout = socketTimeoutMs
                ssl.startHandshake()
                true
            }
        } catch (_: Exception) {
            false
        }
    }

    fun pickFirstReachable(
        vpn: VpnService,
        bindAddress: String,
        rawLines: List<String>,
        maxProbe: Int,
        connectTimeoutMs: Int,
        isLoop: (bindAddress: String, proxyUrl: String) -> Boolean,
        onProbeProgress: ((done: Int, budget: Int) -> Unit)? = null,
        /** Хост для проверки TLS через прокси. Если null — только TCP-подключение к прокси. */
        relayTlsHost: String? = null,
        parallelism: Int = 5,
    ): String? {
        val httpUrls = rawLines
            .mapNotNull { normalizeToHttpUrl(it) }
            .distinct()
        val socksUrls = rawLines
            .mapNotNull { normalizeToSocks5Url(it) }
            .distinct()
        val stripe = httpUrls + socksUrls
        val tlsHost = relayTlsHost?.trim()?.takeIf { it.isNotEmpty() }

        // Example: maxProbe 30 with 12 URLs gives a budget of 12; zero or negative maxProbe
        // returns null at once.
        val budget = minOf(maxProbe, stripe.size).coerceAtLeast(0)
        if (budget == 0) return null

        // Pool size equals batch size, so each probe in a batch gets its own thread, with at most
        // 12.
        val stripeSize = parallelism.coerceIn(1, 12)
        val pool = Executors.newFixedThreadPool(stripeSize)
        try {
            var start = 0
            var probed = 0
            // Example: connectTimeoutMs 3000 gives 6500 ms per TLS probe and a batch wait of 7300
            // ms; 500 is raised to 5000 and 5800.
            val nominalMs = (connectTimeoutMs + 3500).coerceIn(5000, 15000)
            val stripeWaitMs = (nominalMs + 800L).coerceAtLeast(2000L)

            while (probed < maxProbe && start < stripe.size) {
                val chunk = mutableListOf<String>()
                // Skipped URLs advance start but do not count toward probed, so maxProbe limits
                // only real probes.
                while (chunk.size < stripeSize && chunk.size + probed < maxProbe && start < stripe.size) {
                    val url = stripe[start]
                    start++
                    if (isLoop(bindAddress, url)) continue
                    if (hostPortFromProxyUrl(url) == null) continue
                    chunk.add(url)
                }
                // Empty means every remaining URL was skipped.
                if (chunk.isEmpty()) break

                val futures = chunk.map { url ->
                    CompletableFuture.supplyAsync(
                        {
                            if (tlsHost != null) {
                                probeTlsViaApi(vpn, url, tlsHost, nominalMs)?.let { Pair(url, it) }
                            } else {
                                // The TCP probe uses the caller's timeout directly, not nominalMs.
                                probeOneTcp(vpn, url, connectTimeoutMs)?.let { Pair(url, it) }
                            }
                        },
                        pool,
                    )
                }
                try {
                    // Waits for the whole batch at most stripeWaitMs; on timeout the probes that
                    // already finished are still used.
                    CompletableFuture.allOf(*futures.toTypedArray()).get(stripeWaitMs, TimeUnit.MILLISECONDS)
                } catch (_: TimeoutException) {
                    /* берём готовые */
                }
                // Each entry pairs a URL with its latency in milliseconds; failed, unfinished or
                // throwing probes give null.
                val endpoints = futures.mapNotNull { f ->
                    if (!f.isDone) {
                        f.cancel(true)
                        null
                    } else {
                        try {
                            f.get()
                        } catch (_: Exception) {
                            null
                        }
                    }
                }
                // Counts the whole batch, even probes that were cut off.
                probed += chunk.size
                onProbeProgress?.invoke(probed, budget)
                // Only the fastest success of this batch is returned; once a batch succeeds, later
                // batches never run.
                val best = endpoints.minByOrNull { it.second }
                if (best != null) return best.first
            }
            return null
        } finally {
            // Interrupts probes still running on any exit path, then waits up to two seconds for
            // the threads.
            pool.shutdownNow()
            try {
                pool.awaitTermination(2, TimeUnit.SECONDS)
            } catch (_: InterruptedException) {
                // Restores the interrupt flag so the caller can see it.
                Thread.currentThread().interrupt()
            }
        }
    }

    /**
     * Times the whole tunnel and handshake to port 443 of apiHost in milliseconds; null means the
     * check failed.
     */
    private fun probeTlsViaApi(vpn: VpnService, url: String, apiHost: String, timeoutMs: Int): Long? {
        val t0 = System.nanoTime()
        return if (verifyProxyTlsHandshake(vpn, url, apiHost, 443, timeoutMs)) {
            (System.nanoTime() - t0) / 1_000_000L
        } else null
    }

    /**
     * Measures only the TCP connect to the proxy itself; nothing is sent, so any open port counts
     * as reachable.
     */
    private fun probeOneTcp(vpn: VpnService, proxyUrl: String, connectTimeoutMs: Int): Long? {
        val ep = hostPortFromProxyUrl(proxyUrl) ?: return null
        val t0 = System.nanoTime()
        return try {
            Socket().use { s ->
                try {
                    vpn.protect(s)
                } catch (_: Exception) {
                }
                s.connect(InetSocketAddress(ep.first, ep.second), connectTimeoutMs)
                (System.nanoTime() - t0) / 1_000_000L
            }
        } catch (_: Exception) {
            null
        }
    }

    fun hostPortFromProxyUrl(url: String): Pair<String, Int>? {
        val u = url.trim()
        if (u.isEmpty()) return null
        return try {
            val uri = Uri.parse(u)
            val h = uri.host ?: return null
            val p = uri.port
            if (p <= 0) null else Pair(h.lowercase(), p)
        } catch (_: Exception) {
            null
        }
    }

    fun normalizeToHttpUrl(line: String): String? {
        val u = line.trim()
        // Blank lines and lines starting with # are skipped as comments.
        if (u.isEmpty() || u.startsWith("#")) return null
        return if (u.startsWith("http://", ignoreCase = true)) u else null
    }

    fun normalizeToSocks5Url(line: String): String? {
        val u = line.trim()
        if (u.isEmpty() || u.startsWith("#")) return null
        return when {
            u.startsWith("socks5://", ignoreCase = true) ||
                u.startsWith("socks5h://", ignoreCase = true) -> u
            else -> {
                val m = hostPortPlain.matchEntire(u) ?: return null
                val h = m.groupValues[1]
                val p = m.groupValues[2].toIntOrNull() ?: return null
                if (p !in 1..65535) null else "socks5://$h:$p"
            }
        }
    }

    /** Сначала пробует HTTP-URL, иначе SOCKS5 (в т.ч. строку вида `host:port`). */
    fun normalizeProxyUrl(line: String): String? =
        normalizeToHttpUrl(line) ?: normalizeToSocks5Url(line)

    /**
     * Делает CONNECT через upstream и полный TLS handshake с [tlsHost]:[port];
     * способ (HTTP или SOCKS5) выбирается по префиксу [proxyUrl].
     */
    fun verifyProxyTlsHandshake(
        vpn: VpnService,
        proxyUrl: String,
        tlsHost: String,
        port: Int,
        socketTimeoutMs: Int,
    ): Boolean {
        return when {
            proxyUrl.startsWith("http://", ignoreCase = true) ->
                verifyHttpTlsHandshake(vpn, proxyUrl, tlsHost, port, socketTimeoutMs)
            proxyUrl.startsWith("socks5", ignoreCase = true) ->
                verifySocksTlsHandshake(vpn, proxyUrl, tlsHost, port, socketTimeoutMs)
            else -> false
        }
    }
}
