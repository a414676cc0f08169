package com.norlefen.connect

import java.io.DataInputStream
import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.Executors

/**
 * Local SOCKS5 entry (no auth, CONNECT) that relays each client either to the Telegram relay
 * (Telegram's address ranges) or to the proxy core, which speaks SOCKS5 or HTTP CONNECT.
 */
object SocksSplitRouter {

    data class Upstream(val host: String, val port: Int, val socks: Boolean)

    @Volatile
    private var server: ServerSocket? = null
    @Volatile
    var core: Upstream? = null
    @Volatile
    var telegram: Upstream? = null

    private val pool = Executors.newCachedThreadPool(SocksThreadFactory())

    /** Telegram's published IPv4 ranges. */
    private val TELEGRAM_CIDRS = CidrRouteHelper.parseList(
        "91.108.4.0/22 91.108.8.0/22 91.108.12.0/22 91.108.16.0/22 91.108.56.0/22 149.154.160.0/20 95.161.64.0/20"
    )

    fun start(port: Int, coreUpstream: Upstream, telegramUpstream: Upstream?): Int {
        stop()
        core = coreUpstream
        telegram = telegramUpstream
        val s = ServerSocket()
        s.reuseAddress = true
        s.bind(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port))
        server = s
        pool.execute(TargetActionRunnable(2, s))
        return s.localPort
    }

    fun stop() {
        try {
            server?.close()
        } catch (_: Exception) {
        }
        server = null
    }

    @JvmStatic
    fun createThread(runnable: Runnable): Thread = Thread(runnable, "socks-split").apply { isDaemon = true }

    @JvmStatic
    fun acceptLoop(serverSocket: ServerSocket) {
        while (!serverSocket.isClosed) {
            val client = try {
                serverSocket.accept()
            } catch (_: Exception) {
                return
            }
            pool.execute(TargetActionRunnable(3, client))
        }
    }

    fun isTelegram(host: String): Boolean {
        val bytes = try {
            InetAddress.getByName(host).address
        } catch (_: Exception) {
            return false
        }
        if (bytes.size != 4) return false
        val ip = bytes.fold(0L) { acc, b -> (acc shl 8) or (b.toLong() and 0xFF) }
        return TELEGRAM_CIDRS.any { c ->
            val net = InetAddress.getByName(c.host).address.fold(0L) { acc, b -> (acc shl 8) or (b.toLong() and 0xFF) }
            val mask = if (c.prefix <= 0) 0L else (0xFFFFFFFFL shl (32 - c.prefix)) and 0xFFFFFFFFL
            (ip and mask) == (net and mask)
        }
    }

    @JvmStatic
    fun handleClient(client: Socket) {
        try {
            val input = DataInputStream(client.getInputStream())
            val out = client.getOutputStream()
            // Greeting: VER, NMETHODS, METHODS; answer "no authentication".
            if (input.readUnsignedByte() != 5) throw IllegalStateException("not SOCKS5")
            input.readFully(ByteArray(input.readUnsignedByte()))
            out.write(byteArrayOf(5, 0))
            // Request: VER CMD RSV ATYP DST.ADDR DST.PORT; only CONNECT.
            val head = ByteArray(4).also { input.readFully(it) }
            val host = when (head[3].toInt()) {
                1 -> InetAddress.getByAddress(ByteArray(4).also { input.readFully(it) }).hostAddress
                3 -> String(ByteArray(input.readUnsignedByte()).also { input.readFully(it) })
                4 -> InetAddress.getByAddress(ByteArray(16).also { input.readFully(it) }).hostAddress
                else -> throw IllegalStateException("bad address type")
            }
            val port = input.readUnsignedShort()
            if (head[1].toInt() != 1) {
                out.write(byteArrayOf(5, 7, 0, 1, 0, 0, 0, 0, 0, 0))
                client.close()
                return
            }
            val via = (if (isTelegram(host)) telegram else null) ?: core ?: throw IllegalStateException("no upstream")
            val upstream = Socket()
            upstream.connect(InetSocketAddress(via.host, via.port), 10_000)
            if (via.socks) socksConnect(upstream, host, port) else httpConnect(upstream, host, port)
            out.write(byteArrayOf(5, 0, 0, 1, 0, 0, 0, 0, 0, 0))
            out.flush()
            pool.execute(SocksRelayTask(client, upstream, 0))
            pool.execute(SocksRelayTask(client, upstream, 1))
        } catch (_: Exception) {
            try {
                client.close()
            } catch (_: Exception) {
            }
        }
    }

    private fun socksConnect(s: Socket, host: String, port: Int) {
        val out = s.getOutputStream()
        val input = DataInputStream(s.getInputStream())
        out.write(byteArrayOf(5, 1, 0))
        input.readFully(ByteArray(2))
        val name = host.toByteArray()
        out.write(byteArrayOf(5, 1, 0, 3, name.size.toByte()) + name + byteArrayOf((port shr 8).toByte(), port.toByte()))
        val reply = ByteArray(4).also { input.readFully(it) }
        if (reply[1].toInt() != 0) throw IllegalStateException("upstream refused: ${reply[1]}")
        val skip = when (reply[3].toInt()) {
            1 -> 4
            4 -> 16
            else -> input.readUnsignedByte()
        }
        input.readFully(ByteArray(skip + 2))
    }

    private fun httpConnect(s: Socket, host: String, port: Int) {
        val target = if (host.contains(':')) "[$host]:$port" else "$host:$port"
        s.getOutputStream().write("CONNECT $target HTTP/1.1\r\nHost: $target\r\n\r\n".toByteArray())
        val input = s.getInputStream()
        val head = StringBuilder()
        while (!head.endsWith("\r\n\r\n")) {
            val b = input.read()
            if (b < 0) throw IllegalStateException("upstream closed")
            head.append(b.toChar())
        }
        if (!head.startsWith("HTTP/1.1 200") && !head.startsWith("HTTP/1.0 200")) {
            throw IllegalStateException(head.lineSequence().first())
        }
    }

    private fun copy(from: InputStream, to: OutputStream, a: Socket, b: Socket) {
        try {
            from.copyTo(to, 16 * 1024)
        } catch (_: Exception) {
        } finally {
            try { a.close() } catch (_: Exception) {}
            try { b.close() } catch (_: Exception) {}
        }
    }

    @JvmStatic
    fun relayForward(client: Socket, upstream: Socket) = copy(client.getInputStream(), upstream.getOutputStream(), client, upstream)

    @JvmStatic
    fun relayBackward(client: Socket, upstream: Socket) = copy(upstream.getInputStream(), client.getOutputStream(), client, upstream)
}
