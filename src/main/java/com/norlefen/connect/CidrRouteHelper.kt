/*
 * Turns a routing mode and a user-typed CIDR list into routes on a VpnService.Builder. Editor text
 * goes through parseList and parseOne into canonical Cidr values, and formatForEditor turns them
 * back into one entry per line. applyToBuilder works in one of two ways. It can add only the
 * listed ranges to the tunnel. Or it can tunnel everything and carve out the LAN and listed
 * ranges, using an explicit list of IPv4 routes before Android 13, where route exclusion is not
 * available.
 */
package com.norlefen.connect

import android.net.VpnService
import android.os.Build
import java.net.InetAddress

/**
 * CIDR-маршруты: ключи prefs, формат редактора, применение к VpnService.Builder.
 */
object CidrRouteHelper {

    const val PREF_MODE = "ROUTE_MODE"
    const val PREF_CIDRS = "ROUTE_CIDRS"

    /**
     * These are the values stored under PREF_MODE; applyToBuilder handles any value other than
     * MODE_INCLUDE as bypass.
     */
    const val MODE_BYPASS = "bypass"
    const val MODE_INCLUDE = "include"

    /** RFC1918 + loopback + link-local IPv4 — стандартный «не в туннель». */
    val RFC1918_IPV4: List<Pair<String, Int>> = listOf(
        "10.0.0.0" to 8,
        "172.16.0.0" to 12,
        "192.168.0.0" to 16,
        "169.254.0.0" to 16,
        "127.0.0.0" to 8,
    )

    /** ULA + link-local + loopback IPv6. */
    val RFC1918_IPV6: List<Pair<String, Int>> = listOf(
        "fc00::" to 7,
        "fe80::" to 10,
        "::1" to 128,
    )

    /**
     * Holds a canonical address and prefix; isIpv6 comes from whether the host text had a colon,
     * and is used to skip IPv6 entries when IPv6 is off.
     */
    data class Cidr(
        val host: String,
        val prefix: Int,
        val isIpv6: Boolean,
    ) {
        // parseOne always sets a prefix from 0 to the family maximum, so the bare-host form only
        // appears for Cidr values built elsewhere with a negative prefix.
        fun display(): String = if (prefix < 0) host else "$host/$prefix"
    }

    /**
     * Newline-separated so parseList reads it directly: the private and loopback IPv4 blocks plus
     * two single-host /32 entries.
     */
    val PRESET_CIDR: String =
        "10.0.0.0/8\n" +
            "172.16.0.0/12\n" +
            "192.168.0.0/16\n" +
            "169.254.0.0/16\n" +
            "127.0.0.0/8\n" +
            "8.8.8.8/32\n" +
            "1.1.1.1/32"

    /**
     * @param onLog лог того, что именно применяем к VpnService.Builder.
     */
    fun applyToBuilder(
        builder: VpnService.Builder,
        mode: String,
        customRaw: String?,
        excludeLan: Boolean,
        ipv6Enabled: Boolean,
        onLog: (String) -> Unit = {},
    ): Int {
        val custom = parseList(customRaw)

        // Returns how many custom CIDRs were actually added or excluded; LAN, full-tunnel and
        // legacy routes are never counted, so every fallback branch returns 0.
        return when (mode) {
            MODE_INCLUDE -> {
                // An empty include list would leave the tunnel with no routes, so it recurses in
                // bypass mode with an empty list, giving a full tunnel (plus LAN exclusion if
                // asked) and a result of 0.
                if (custom.isEmpty()) {
                    onLog("[ROUTING] Include-only: список пуст — как Bypass без списка")
                    applyToBuilder(builder, MODE_BYPASS, "", excludeLan, ipv6Enabled, onLog)
                } else {
                    onLog("[ROUTING] Include-only: ${custom.size} CIDR через VPN")
                    custom.count { c ->
                        if (!ipv6Enabled && c.isIpv6) return@count false
                        addRoute(builder, c)
                    }
                }
            }

            else -> {
                // This flag picks between real exclusion and the legacy route list, and also
                // decides whether custom bypass entries can be applied.
                val excludeSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                if (excludeLan && !excludeSupported) {
                    // До API 33 Builder.excludeRoute нет: LAN исключается набором маршрутов.
                    onLog("[ROUTING] Bypass + LAN (legacy routes)")
                    addIpv4RoutesExcludingPrivate(builder)
                    if (ipv6Enabled) {
                        try {
                            // The IPv6 default route is added whole, so LAN exclusion on this path
                            // covers IPv4 only; a failure to add it is ignored and IPv4 keeps
                            // working.
                            builder.addRoute("::", 0)
                        } catch (_: Exception) {
                        }
                    }
                    if (custom.isNotEmpty()) {
                        onLog("[ROUTING] Пользовательский Bypass CIDR требует Android 13+")
                    }
                    // Custom entries cannot be excluded on this path, so none count.
                    0
                } else {
                    // Exclusions cut ranges out of routes already added, so the default routes go
                    // first and the LAN and custom ranges are removed from them afterwards.
                    addFullTunnel(builder, ipv6Enabled)
                    if (excludeLan) applyLanBypass(builder, ipv6Enabled, onLog)
                    if (custom.isEmpty()) {
                        0
                    } else if (!excludeSupported) {
                        onLog("[ROUTING] Bypass CIDR: нужен Android 13+")
                        0
                    } else {
                        onLog("[ROUTING] Bypass: исключаем ${custom.size} CIDR")
                        custom.count { c ->
                            if (!ipv6Enabled && c.isIpv6) return@count false
                            excludeRoute(builder, c)
                        }
                    }
                }
            }
        }
    }

    private fun addFullTunnel(builder: VpnService.Builder, ipv6Enabled: Boolean) {
        builder.addRoute("0.0.0.0", 0)
        if (ipv6Enabled) {
            // A failed IPv6 default route is swallowed so the IPv4 tunnel is still built.
            try {
                builder.addRoute("::", 0)
            } catch (_: Exception) {
            }
        }
    }

    private fun applyLanBypass(
        builder: VpnService.Builder,
        ipv6Enabled: Boolean,
        onLog: (String) -> Unit,
    ) {
        onLog("[ROUTING] Исключить LAN (RFC1918)")
        // applyLanBypass is only reached on API 33+, and its results are ignored, so a LAN range
        // that fails to exclude stays in the tunnel with no log.
        RFC1918_IPV4.forEach { (host, prefix) -> excludeRoute(builder, Cidr(host, prefix, false)) }
        if (ipv6Enabled) {
            RFC1918_IPV6.forEach { (host, prefix) -> excludeRoute(builder, Cidr(host, prefix, true)) }
        }
    }

    /** До 255.0.0.0/8 минус приватные /8; для 192.168, 172.16–31, 169.254 — через точечные /16. */
    fun addIpv4RoutesExcludingPrivate(builder: VpnService.Builder) {
        // Covers first octets 1 to 254 only, so 0.x.x.x and 255.x.x.x get no route; 10 and 127 are
        // skipped whole.
        for (a in 1..254) {
            when (a) {
                10, 127 -> Unit
                172 -> {
                    for (b in 0..15) {
                        try {
                            builder.addRoute("172.$b.0.0", 16)
                        } catch (_: Exception) {
                        }
                    }
                    for (b in 32..255) {
                        try {
                            builder.addRoute("172.$b.0.0", 16)
                        } catch (_: Exception) {
                        }
                    }
                }
                192 -> {
                    for (b in 0..167) {
                        try {
                            builder.addRoute("192.$b.0.0", 16)
                        } catch (_: Exception) {
                        }
                    }
                    for (b in 169..255) {
                        try {
                            builder.addRoute("192.$b.0.0", 16)
                        } catch (_: Exception) {
                        }
                    }
                }
                169 -> {
                    for (b in 0..255) {
                        if (b == 254) continue
                        try {
                            builder.addRoute("169.$b.0.0", 16)
                        } catch (_: Exception) {
                        }
                    }
                }
                else -> try {
                    // Each addRoute failure is swallowed so one rejected entry does not stop the
                    // rest.
                    builder.addRoute("$a.0.0.0", 8)
                } catch (_: Exception) {
                }
            }
        }
    }

    /**
     * Returns false instead of throwing so callers can count successes.
     */
    fun addRoute(builder: VpnService.Builder, c: Cidr): Boolean =
        try {
            builder.addRoute(c.host, c.prefix)
            true
        } catch (_: Exception) {
            false
        }

    @Suppress("NewApi")
    fun excludeRoute(builder: VpnService.Builder, c: Cidr): Boolean {
        // Below API 33 it returns false without trying, which keeps the custom count in
        // applyToBuilder at 0 there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return false
        return try {
            // Any exception from address parsing or building the IpPrefix becomes a false result.
            builder.excludeRoute(android.net.IpPrefix(InetAddress.getByName(c.host), c.prefix))
            true
        } catch (_: Exception) {
            false
        }
    }

    /** Текст для многострочного редактора. */
    fun formatForEditor(list: List<Cidr>): String = list.joinToString("\n") { it.display() }

    fun parseList(raw: String?): List<Cidr> {
        // Null, empty or whitespace-only text gives an empty list, which applyToBuilder treats as
        // no custom routes.
        if (raw.isNullOrBlank()) return emptyList()
        return raw.split(',', ';', '\n', ' ', '\t', '\r')
            .map { it.trim() }
            .filter { it.isNotEmpty() && !it.startsWith("#") }
            .mapNotNull { parseOne(it) }
            .distinctBy { it.display().lowercase() }
    }

    fun parseOne(token: String): Cidr? {
        val s = token.trim()
        if (s.isEmpty()) return null
        val slash = s.indexOf('/')
        val host = if (slash >= 0) s.substring(0, slash).trim() else s
        val prefixStr = if (slash >= 0) s.substring(slash + 1).trim() else null
        val isIpv6 = host.contains(':')
        val maxPrefix = if (isIpv6) 128 else 32
        val prefix = when {
            prefixStr == null -> maxPrefix
            else -> prefixStr.toIntOrNull() ?: return null
        }
        if (prefix < 0 || prefix > maxPrefix) return null
        return try {
            // hostAddress yields the canonical literal, so different spellings of one IPv6 address
            // dedupe together in parseList.
            val canonical = InetAddress.getByName(host).hostAddress ?: host
            Cidr(canonical, prefix, isIpv6)
        } catch (_: Exception) {
            null
        }
    }
}
