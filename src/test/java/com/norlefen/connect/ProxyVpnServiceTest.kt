/*
 * Exercises ProxyVpnService through real starts and stops under Robolectric, with the binaries
 * from Host.installNatives, local HTTP servers and sockets on fixed loopback ports. Each test
 * writes settings into Host.prefs and starts the service from VpnLaunchIntents. It listens for the
 * service's broadcasts into one shared list and polls with Host.waitFor until the expected
 * broadcast, log line or port state appears. ShadowVpnBuilder counters show whether a VPN
 * interface was established. Each test that leaves the service running ends with
 * ProxyVpnService.shutdown or an ACTION_STOP, so later tests start with nothing running.
 */
package com.norlefen.connect

import android.content.Intent
import android.widget.FrameLayout
import android.widget.RemoteViews
import android.widget.TextView
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowLooper
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.Socket
import java.net.URL
import java.security.KeyStore
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class ProxyVpnServiceTest {
    /**
     * Every intent caught by the receivers from listen, in arrival order; JUnit makes a new
     * instance per test, so it starts empty each time.
     */
    private val actions = ArrayList<Intent>()

    /**
     * Registers one non-exported receiver per action, all appending to actions, so a test can
     * later count or inspect broadcasts by action.
     */
    private fun listen(vararg names: String) {
        for (a in names) {
            Host.app.registerReceiver(object : android.content.BroadcastReceiver() {
                override fun onReceive(c: android.content.Context, i: Intent) {
                    actions += i
                }
            }, android.content.IntentFilter(a), android.content.Context.RECEIVER_NOT_EXPORTED)
        }
    }

    /**
     * Filters the shared list by action; the last element is the newest broadcast of that kind.
     */
    private fun received(action: String) = actions.filter { it.action == action }

    /**
     * Builds the service from the launch intent the app makes from saved settings, lets configure
     * add extras, then creates it and delivers start id 1.
     */
    private fun start(configure: Intent.() -> Unit = {}) =
        Robolectric.buildService(ProxyVpnService::class.java, VpnLaunchIntents.build(Host.app).apply(configure))
            .create().startCommand(0, 1)

    /**
     * A port counts as open when a plain TCP connect to loopback succeeds; any exception counts as
     * closed.
     */
    private fun portOpen(port: Int) = try {
        Socket("127.0.0.1", port).close(); true
    } catch (_: Exception) {
        false
    }

    /**
     * Inflates the medium widget layout, lets fill set its views, applies them to real views and
     * returns the text of one TextView, widgetStatus unless id says otherwise.
     */
    private fun widgetStatus(id: Int = R.id.widgetStatus, fill: (RemoteViews) -> Unit): String {
        val views = RemoteViews(Host.app.packageName, R.layout.portal_widget_medium)
        fill(views)
        return views.apply(Host.app, FrameLayout(Host.app)).findViewById<TextView>(id).text.toString()
    }

    @Test
    fun startedServiceProxiesRealRequestsAndStopEndsEverything() {
        Host.installNatives()
        Host.install("ru.ozon.app.android") // on the VPN-sensitive bypass list, but picked here
        // The bind address is the HTTP proxy port used further down, and APPS with include mode
        // and one CIDR should come back as the builder's allowed apps and routes.
        Host.prefs.edit().putString("BIND_ADDRESS", "127.0.0.1:18282").putStringSet("APPS", setOf("org.example.only", "ru.ozon.app.android"))
            .putString("ROUTE_MODE", "include").putString("ROUTE_CIDRS", "10.0.0.0/8").commit()
        // Port 0 lets the OS pick a free port, read back from web.address.
        val web = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        web.createContext("/") { ex -> ex.sendResponseHeaders(200, 2); ex.responseBody.use { it.write("ok".toByteArray()) } }
        web.start()
        listen(ProxyVpnService.ACTION_STATUS, ProxyVpnService.ACTION_VPN_READY, ProxyVpnService.ACTION_TRAFFIC,
            ProxyVpnService.ACTION_LOG, ProxyVpnService.ACTION_SERVER)
        // ShadowVpnBuilder keeps static lists across tests, so they are cleared, and its
        // established counter is compared against the value read here.
        ShadowVpnBuilder.allowed.clear()
        ShadowVpnBuilder.routes.clear()
        val before = ShadowVpnBuilder.established
        val service = start()
        Host.waitFor(what = "VPN_READY") { received(ProxyVpnService.ACTION_VPN_READY).isNotEmpty() }
        Host.waitFor(what = "traffic") { received(ProxyVpnService.ACTION_TRAFFIC).isNotEmpty() }
        // Exactly one interface was built, with both selected apps allowed and only the configured
        // route added.
        assertEquals(before + 1, ShadowVpnBuilder.established)
        assertEquals(setOf("org.example.only", "ru.ozon.app.android"), ShadowVpnBuilder.allowed.toSet())
        assertEquals(listOf("10.0.0.0/8"), ShadowVpnBuilder.routes)
        assertEquals("EU", received(ProxyVpnService.ACTION_SERVER).last().getStringExtra("country"))
        assertTrue(received(ProxyVpnService.ACTION_LOG).isNotEmpty())
        // The forwarder's command line reaches the session log, so its flags can be checked there.
        Host.waitFor(what = "forwarder") { SecureLogStore.sessionLog().contains("tun2proxy stand-in: --tun-fd") }
        assertTrue(SecureLogStore.sessionLog().contains("--dns over-tcp"))
        assertNotNull(shadowOf(service.get()).lastForegroundNotification)
        assertEquals(Host.app.getString(R.string.widget_status_connected), widgetStatus { WidgetUpdateHelper.updateMedium(Host.app, it) })

        // A request through the service's HTTP proxy on 18282 must reach the local server and
        // return its body.
        val conn = URL("http://127.0.0.1:${web.address.port}/").openConnection(
            Proxy(Proxy.Type.HTTP, InetSocketAddress("127.0.0.1", 18282))
        ) as HttpURLConnection
        assertEquals("ok", conn.inputStream.use { String(it.readBytes()) })
        // Ports 17900 and LISTEN_PORT belong to further listeners that must be up while connected
        // and gone after the stop.
        assertTrue(portOpen(17900) && portOpen(TelegramCfWssController.LISTEN_PORT))
        val routerPort = Regex("router: socks5://127.0.0.1:(\\d+)").find(SecureLogStore.sessionLog())!!.groupValues[1].toInt()
        val viaRouter = URL("http://127.0.0.1:${web.address.port}/").openConnection(
            Proxy(Proxy.Type.SOCKS, InetSocketAddress("127.0.0.1", routerPort))
        ) as HttpURLConnection
        assertEquals("ok", viaRouter.inputStream.use { String(it.readBytes()) })
        assertTrue(SocksSplitRouter.isTelegram("149.154.167.50") && !SocksSplitRouter.isTelegram("127.0.0.1"))

        // A second start (a region change) while connected replaces the tunnel; the Stop below finds no leftovers.
        service.withIntent(VpnLaunchIntents.build(Host.app).putExtra("COUNTRY", "AM")).startCommand(0, 2)
        // The replaced tunnel sends its own VPN_READY, so two in total, and the saved last country
        // follows the new AM extra.
        Host.waitFor(what = "second VPN_READY") { received(ProxyVpnService.ACTION_VPN_READY).size == 2 }
        assertEquals("AM", Host.prefs.getString("LAST_CONNECTED_COUNTRY", null))
        service.withIntent(Intent(Host.app, ProxyVpnService::class.java).setAction(ProxyVpnService.ACTION_STOP)).startCommand(0, 2)
        Host.waitFor(what = "stop") { !ServiceState.isRunning(Host.app) }
        // All three listener ports must close after the stop, so no child from either session
        // outlives it.
        Host.waitFor(what = "children gone") { !portOpen(18282) && !portOpen(17900) && !portOpen(TelegramCfWssController.LISTEN_PORT) }
        assertEquals(Host.app.getString(R.string.widget_status_disconnected), widgetStatus { WidgetUpdateHelper.updateMedium(Host.app, it) })
        web.stop(0)

        // The next session, still connecting, shows none of this one's region.
        java.io.File(Host.app.applicationInfo.nativeLibraryDir, ProxyVpnService.CORE_BINARY).writeText("#!/bin/sh\nexec sleep 60\n")
        // The core was just replaced by a script that only sleeps, so this session stays in the
        // connecting state, and the widget's region must be empty rather than AM from the last
        // session.
        val next = start()
        assertTrue(ServiceState.isRunning(Host.app))
        assertEquals("", widgetStatus(R.id.widgetRegion) { WidgetUpdateHelper.updateMedium(Host.app, it) })
        ProxyVpnService.shutdown(next.get())
    }

    @Test
    fun upstreamAutoPickTakesTheReachableOfTwoListedProxies() {
        Host.installNatives()
        // reachable keeps listening until use ends, while closed is a port whose socket was opened
        // and closed at once, so nothing accepts on it.
        java.net.ServerSocket(0).use { reachable ->
            val closed = java.net.ServerSocket(0).also { it.close() }.localPort
            val list = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
            list.createContext("/socks5.txt") { ex ->
                val body = "127.0.0.1:$closed\n127.0.0.1:${reachable.localPort}\n".toByteArray()
                ex.sendResponseHeaders(200, body.size.toLong())
                ex.responseBody.use { it.write(body) }
            }
            list.start()
            // With UPSTREAM_PROXY_AUTO on, the service fetches PROXY_LIST_URLS and saves the proxy
            // it chose.
            Host.prefs.edit().putBoolean("UPSTREAM_PROXY_AUTO", true).putString("BIND_ADDRESS", "127.0.0.1:18284")
                .putString("PROXY_LIST_URLS", "http://127.0.0.1:${list.address.port}/socks5.txt").commit()
            listen(ProxyVpnService.ACTION_VPN_READY)
            val service = start()
            Host.waitFor(what = "VPN_READY") { received(ProxyVpnService.ACTION_VPN_READY).isNotEmpty() }
            val picked = "socks5://127.0.0.1:${reachable.localPort}"
            assertEquals(picked, Host.prefs.getString(PortalDefaults.PREF_LAST_WORKING_DIALOUT, null))
            assertTrue(SecureLogStore.sessionLog().contains("upstream: $picked"))
            ProxyVpnService.shutdown(service.get())
            list.stop(0)
        }
    }

    @Test
    @ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS, which trusts the store named below
    fun upstreamTlsCheckPassesAnHttpProxyWhoseReplyHasHeaders() {
        // The temp file is deleted so keytool creates a new keystore at that path instead of
        // reading an empty file.
        val store = java.io.File.createTempFile("tls", ".p12").apply { delete() }
        ProcessBuilder(java.io.File(System.getProperty("java.home"), "bin/keytool").path, "-genkeypair", "-keyalg", "EC",
            "-dname", "CN=localhost", "-keystore", store.path, "-storepass", "secret12").inheritIO().start().waitFor()
        val keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
            .apply { init(KeyStore.getInstance(store, "secret12".toCharArray()), "secret12".toCharArray()) }
        val tls = SSLContext.getInstance("TLS").apply { init(keys.keyManagers, null, null) }
        // The JDK's default trust then accepts the self-signed key generated above; the properties
        // are cleared after the check.
        System.setProperty("javax.net.ssl.trustStore", store.path)
        System.setProperty("javax.net.ssl.trustStorePassword", "secret12")
        java.net.ServerSocket(0).use { proxy ->
            // An HTTP proxy whose CONNECT reply carries a header; the TLS server answers on the same socket.
            thread {
                proxy.accept().use { s ->
                    var last = 0
                    // Each byte is shifted into an Int that keeps only the last four bytes read,
                    // so the loop ends at the blank line that closes the CONNECT request.
                    while (last != 0x0d0a0d0a) last = (last shl 8) or s.getInputStream().read()
                    // The reply carries an extra header line, which the check must read past
                    // before TLS begins on the same socket.
                    s.getOutputStream().write("HTTP/1.1 200 Connection established\r\nProxy-Agent: test\r\n\r\n".toByteArray())
                    (tls.socketFactory.createSocket(s, "localhost", s.port, true) as SSLSocket).apply { useClientMode = false }.startHandshake()
                }
            }
            // The service is built but not created; it is only passed to the check.
            val vpn = Robolectric.buildService(ProxyVpnService::class.java).get()
            assertTrue(UpstreamProxyAutoPicker.verifyProxyTlsHandshake(vpn, "http://127.0.0.1:${proxy.localPort}", "localhost", 443, 5000))
        }
        System.clearProperty("javax.net.ssl.trustStore")
        System.clearProperty("javax.net.ssl.trustStorePassword")
    }

    @Test
    fun autoRegionFailsOverToTheNextRegionThatAnswers() {
        Host.installNatives()
        // A core that answers only for AS.
        val core = java.io.File(Host.app.applicationInfo.nativeLibraryDir, ProxyVpnService.CORE_BINARY)
        // The script runs stubs/LocalProxy.java through the java launcher only when the arguments
        // contain "-country AS"; every other region just sleeps for 60 seconds and never answers.
        core.writeText("#!/bin/sh\ncase \"$*\" in *\"-country AS\"*) exec java ${java.io.File("stubs/LocalProxy.java").absolutePath} \"$@\";; *) exec sleep 60;; esac\n")
        Host.prefs.edit().putInt("COUNTRY_ID", R.id.rbAuto).putBoolean("PROXY_ONLY", true).putString("BIND_ADDRESS", "127.0.0.1:18285").commit()
        listen(ProxyVpnService.ACTION_SERVER)
        val service = start()
        // Auto mode still sends EU in the launch intent, so AS can only be reached by failover.
        assertEquals("EU", VpnLaunchIntents.build(Host.app).getStringExtra("COUNTRY"))
        // Failover has to wait out unanswered regions, hence the 40-second limit.
        Host.waitFor(seconds = 40, what = "failover") { received(ProxyVpnService.ACTION_SERVER).isNotEmpty() }
        assertEquals("AS", received(ProxyVpnService.ACTION_SERVER).last().getStringExtra("country"))
        assertTrue(SecureLogStore.sessionLog().contains("failover: AS"))
        ProxyVpnService.shutdown(service.get())
    }

    @Test
    fun proxyOnlyStartsNoVpnInterface() {
        Host.installNatives()
        // PROXY_ONLY runs only the local proxy, so the established counter must not change while
        // the bind port opens.
        Host.prefs.edit().putBoolean("PROXY_ONLY", true).putString("BIND_ADDRESS", "127.0.0.1:18283").commit()
        listen(ProxyVpnService.ACTION_VPN_READY)
        val before = ShadowVpnBuilder.established
        val service = start()
        Host.waitFor(what = "VPN_READY") { received(ProxyVpnService.ACTION_VPN_READY).isNotEmpty() }
        assertEquals(before, ShadowVpnBuilder.established)
        assertTrue(portOpen(18283))
        ProxyVpnService.shutdown(service.get())
    }

    @Test
    fun aCoreThatCannotStartReportsTheErrorOrBlocksWithTheKillSwitch() {
        // No binaries are installed here, so the core can't start and the error message names
        // CORE_BINARY.
        listen(ProxyVpnService.ACTION_ERROR)
        start()
        Host.waitFor(what = "error") { received(ProxyVpnService.ACTION_ERROR).isNotEmpty() }
        assertTrue(received(ProxyVpnService.ACTION_ERROR).last().getStringExtra("message")!!.contains(ProxyVpnService.CORE_BINARY))
        Host.waitFor(what = "stopped") { !ServiceState.isRunning(Host.app) }
        // The failure also shows in a notification whose text names the binary, once the service
        // has stopped.
        val shown = shadowOf(Host.app.getSystemService(android.app.NotificationManager::class.java)).allNotifications
        assertTrue(shown.any { it.extras.getString(android.app.Notification.EXTRA_TEXT)!!.contains(ProxyVpnService.CORE_BINARY) })

        val before = ShadowVpnBuilder.established
        // With KILL_SWITCH the same failure still broadcasts an error, but the service builds one
        // blocking interface and keeps running until shutdown.
        val blocking = start { putExtra("KILL_SWITCH", true) }
        Host.waitFor(what = "second error") { received(ProxyVpnService.ACTION_ERROR).size == 2 }
        Host.waitFor(what = "blocking interface") { ShadowVpnBuilder.established == before + 1 }
        assertTrue(ServiceState.isRunning(Host.app))
        ProxyVpnService.shutdown(blocking.get())
    }

    @Test
    fun stopWhileConnectingEndsTheStartAtOnceWithoutRecovery() {
        Host.installNatives()
        // The core only sleeps, so the start stays in the connecting state until the stop arrives.
        java.io.File(Host.app.applicationInfo.nativeLibraryDir, ProxyVpnService.CORE_BINARY).writeText("#!/bin/sh\nexec sleep 60\n")
        Host.prefs.edit().putBoolean("AUTO_RECONNECT", true).putBoolean("PROXY_ONLY", true).putString("BIND_ADDRESS", "127.0.0.1:18287").commit()
        listen(ProxyVpnService.ACTION_ERROR, VpnRecoveryReceiver.ACTION)
        val service = start()
        // One second lets the start get under way before ACTION_STOP is delivered.
        Thread.sleep(1000)
        service.withIntent(Intent(Host.app, ProxyVpnService::class.java).setAction(ProxyVpnService.ACTION_STOP)).startCommand(0, 2)
        Host.waitFor(seconds = 5, what = "stop") { !ServiceState.isRunning(Host.app) }
        // The pause and the main looper run give any late error broadcast or recovery request time
        // to arrive; an empty list shows neither came, although AUTO_RECONNECT is on.
        Thread.sleep(500)
        ShadowLooper.idleMainLooper()
        assertTrue(actions.isEmpty())
    }

    @Test
    fun aStartWithoutExtrasUsesTheSavedSettings() {
        Host.installNatives()
        Host.prefs.edit().putInt("COUNTRY_ID", R.id.rbAS).putBoolean("PROXY_ONLY", true).putString("BIND_ADDRESS", "127.0.0.1:18286").commit()
        listen(ProxyVpnService.ACTION_SERVER)
        // A null intent carries no extras, so the region and bind address must come from the saved
        // settings.
        val service = Robolectric.buildService(ProxyVpnService::class.java, null).create().startCommand(0, 1)
        Host.waitFor(what = "server") { received(ProxyVpnService.ACTION_SERVER).isNotEmpty() }
        assertEquals("AS", received(ProxyVpnService.ACTION_SERVER).last().getStringExtra("country"))
        assertTrue(portOpen(18286))
        // The widgets show the region the service connected to, with the main screen closed.
        val region = RemoteViews(Host.app.packageName, R.layout.portal_widget_medium).also { WidgetUpdateHelper.updateMedium(Host.app, it) }
            .apply(Host.app, FrameLayout(Host.app)).findViewById<TextView>(R.id.widgetRegion).text.toString()
        // The widget reads the region from shared state rather than from an open activity.
        assertTrue(region.contains(Host.app.getString(R.string.region_as)))
        ProxyVpnService.shutdown(service.get())
    }

    @Test
    fun bootStartsTheServiceOnlyWhenAutostartIsOn() {
        // With AUTO_START_BOOT unset, boot starts nothing; once set, the same broadcast starts
        // ProxyVpnService.
        BootReceiver().onReceive(Host.app, Intent(Intent.ACTION_BOOT_COMPLETED))
        assertNull(shadowOf(Host.app).nextStartedService)
        Host.prefs.edit().putBoolean("AUTO_START_BOOT", true).commit()
        BootReceiver().onReceive(Host.app, Intent(Intent.ACTION_BOOT_COMPLETED))
        assertEquals(ProxyVpnService::class.java.name, shadowOf(Host.app).nextStartedService.component!!.className)
    }

    @Test
    fun wifiStartsTheServiceOnlyWithAutoWifiOnAWifiNetwork() {
        val cm = Host.app.getSystemService(android.net.ConnectivityManager::class.java)
        val wifi = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(android.net.NetworkCapabilities.TRANSPORT_WIFI)
        // The active network is given Wi-Fi transport, which the receiver checks before starting
        // the service.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        // A null prepare result means no consent dialog is needed; the finally block restores a
        // pending consent intent for later tests.
        org.robolectric.shadows.ShadowVpnService.setPrepareResult(null) // consent given earlier
        try {
            val change = Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION)
            WifiConnectivityReceiver().onReceive(Host.app, change)
            assertNull(shadowOf(Host.app).nextStartedService)
            Host.prefs.edit().putBoolean("AUTO_WIFI", true).commit()
            WifiConnectivityReceiver().onReceive(Host.app, change)
            assertEquals(ProxyVpnService::class.java.name, shadowOf(Host.app).nextStartedService.component!!.className)
        } finally {
            org.robolectric.shadows.ShadowVpnService.setPrepareResult(Intent())
        }
    }

    @Test
    fun compactWidgetShowsDisconnected() {
        // With nothing running, the compact widget must show the disconnected status.
        assertFalse(ServiceState.isRunning(Host.app))
        val views = RemoteViews(Host.app.packageName, R.layout.portal_widget_compact)
        WidgetUpdateHelper.updateCompact(Host.app, views)
        val root = views.apply(Host.app, FrameLayout(Host.app))
        assertEquals(Host.app.getString(R.string.widget_status_disconnected), root.findViewById<TextView>(R.id.widgetStatus).text.toString())
    }
}
