/*
 * Runs the VPN as a foreground service. Each start posts a connecting notification and queues the
 * work on one background thread. That thread launches the proxy core binary, waits for its local
 * port, optionally starts the DPI and relay helpers, starts the SOCKS split router, and then
 * builds the VPN interface plus a forwarder process that feeds the interface's packets to the
 * router. The start extras, or the settings rebuilt by VpnLaunchIntents when a start carries none,
 * decide the command line, app routing and DNS. Once the port answers, a main-thread step records
 * the session and starts a one-second traffic loop. Every failure goes through reportError, which
 * either keeps a blocking kill-switch interface or shuts down and may request a reconnect.
 */
package com.norlefen.connect

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.VpnService
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import androidx.core.app.NotificationCompat
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import java.util.concurrent.Executors

/**
 * The VPN service: runs the proxy core as a child process from nativeLibraryDir, optionally the
 * DPI splitter and the Telegram relay, builds the VPN interface and reports status, traffic, log
 * lines, the connected region and errors by broadcast.
 */
class ProxyVpnService : VpnService() {
    /**
     * One thread, so start, restart and stop tasks from onStartCommand and onRevoke run one after
     * another and never overlap.
     */
    private val worker = Executors.newSingleThreadExecutor()
    /**
     * Main-thread handler for the ready step and the traffic ticks; teardown clears all its
     * pending callbacks, and that is what ends the traffic loop.
     */
    private val main = Handler(Looper.getMainLooper())
    /**
     * Settings of the current session. startTunnel also writes into it (COUNTRY on failover,
     * UPSTREAM_PROXY when auto-picked, the DPI flag), so later reads see the values actually in
     * use.
     */
    private var extras = Intent()
    /**
     * Compared by identity in the core's log thread to tell a deliberate replacement from an
     * unexpected exit.
     */
    private var coreProcess: Process? = null
    private var forwarder: Process? = null
    private var tun: ParcelFileDescriptor? = null
    /**
     * Stays 0 until the session is ready; updateNotification shows 00:00:00 while it is 0.
     */
    private var startedAt = 0L
    private var routerPort = 0
    /**
     * Session totals: the app uid's TrafficStats counters minus the baselines taken in
     * notifyVpnReady.
     */
    private var rx = 0L
    private var tx = 0L
    private var rxAtStart = 0L
    private var txAtStart = 0L
    /**
     * Read from the worker, the core log thread and the main thread. It ends the port wait,
     * silences the core-exit error, cancels the ready step and stops the traffic ticks.
     */
    @Volatile
    private var stopping = false

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent?.action == ACTION_STOP) {
            // Seen at once by a start still waiting for the core, which then gives up.
            stopping = true
            worker.execute(VpnServiceRunnable(this, 5))
            return START_NOT_STICKY
        }
        // A restart by the system (null intent) or the always-on start carries no extras: the saved settings.
        extras = if (intent?.extras == null) VpnLaunchIntents.build(this) else intent
        // Cleared so that a stop flag left by an earlier stop or kill-switch error does not make
        // this new start give up.
        stopping = false
        // Foreground is entered before any slow work, since a service started in the foreground
        // must call startForeground promptly.
        startForegroundCompat(buildNotification(getString(R.string.notification_title_connecting)))
        // Read before setRunning(true): a service already marked running queues task 2 instead of
        // 0.
        val restart = ServiceState.isRunning(this)
        ServiceState.setRunning(this, true)
        reportStatus(this, getString(R.string.status_connecting))
        worker.execute(VpnServiceRunnable(this, if (restart) 2 else 0))
        // START_STICKY lets the system restart the service after it is killed; that restart has a
        // null intent and takes the VpnLaunchIntents branch above.
        return START_STICKY
    }

    override fun onRevoke() {
        // Queues the same task as ACTION_STOP but leaves stopping unset, so it runs after any
        // start already on the worker.
        worker.execute(VpnServiceRunnable(this, 5))
    }

    override fun onDestroy() {
        teardown()
        ServiceState.setRunning(this, false)
        super.onDestroy()
    }

    /**
     * Stops the two processes, then the helpers and router, then closes the interface, and last
     * drops pending main-thread callbacks. The process and interface steps skip what was never
     * started, so teardown runs again harmlessly in onDestroy after stopTunnel.
     */
    private fun teardown() {
        coreProcess?.let { ServiceStarter.stopProcess(it) }
        coreProcess = null
        forwarder?.let { ServiceStarter.stopProcess(it) }
        forwarder = null
        DpiBypassController.stop()
        TelegramCfWssController.stop()
        SocksSplitRouter.stop()
        try {
            // Closing the descriptor takes the VPN interface down; errors on close are ignored
            // because the field is dropped either way.
            tun?.close()
        } catch (_: Exception) {
        }
        tun = null
        // Also removes the pending TrafficRunnable, which ends the once-a-second updates.
        main.removeCallbacksAndMessages(null)
    }

    private fun startForegroundCompat(n: Notification) {
        // Notification channels exist only from Android 8; creating an existing channel again only
        // updates its name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val nm = getSystemService(NotificationManager::class.java)
            nm.createNotificationChannel(
                NotificationChannel(CHANNEL, getString(R.string.notification_channel), NotificationManager.IMPORTANCE_LOW)
            )
        }
        startForeground(NOTIFICATION_ID, n)
    }

    private fun modeText(): String {
        // PROXY_ONLY picks the no-VPN texts and SOCKS_MODE picks SOCKS over HTTP, giving four
        // possible texts.
        val socks = extras.getBooleanExtra("SOCKS_MODE", false)
        return getString(
            if (extras.getBooleanExtra("PROXY_ONLY", false)) {
                if (socks) R.string.notification_mode_proxy_socks_no_vpn else R.string.notification_mode_proxy_http_no_vpn
            } else {
                if (socks) R.string.notification_mode_vpn_socks else R.string.notification_mode_vpn_http
            }
        )
    }

    private fun buildNotification(title: String, text: String = modeText(), ongoing: Boolean = true): Notification {
        // Request codes 0 and 1 keep the two PendingIntents apart; FLAG_IMMUTABLE states the
        // mutability that newer Android versions require.
        val open = PendingIntent.getActivity(
            this, 0, Intent(this, MainActivity::class.java), PendingIntent.FLAG_IMMUTABLE
        )
        // Tapping stop sends ACTION_STOP back to onStartCommand.
        val stop = PendingIntent.getService(
            this, 1, Intent(this, ProxyVpnService::class.java).setAction(ACTION_STOP), PendingIntent.FLAG_IMMUTABLE
        )
        return NotificationCompat.Builder(this, CHANNEL)
            .setSmallIcon(R.drawable.ic_notification_vpn)
            .setContentTitle(title)
            .setContentText(text)
            .setContentIntent(open)
            .setOngoing(ongoing)
            .addAction(0, getString(R.string.notification_action_stop), stop)
            .build()
    }

    /**
     * PROXY_APP_MODE: 0 only ALLOWED_APPS use the VPN, 1 ALLOWED_APPS bypass it, 2 every
     * installed app but ALLOWED_APPS bypasses it. This app and, while VpnSensitiveApps is on, its
     * installed packages bypass unless picked in ALLOWED_APPS.
     */
    private fun applyAppModes(builder: Builder) {
        // This app is removed from the list because it is excluded separately below. A listed
        // package that is not installed makes the builder throw, and startTunnel's catch reports
        // that as an error.
        val apps = extras.getStringArrayListExtra("ALLOWED_APPS").orEmpty().filter { it != packageName }
        when (extras.getIntExtra("PROXY_APP_MODE", 0)) {
            // Mode 0 with an empty list falls through: every app uses the VPN except the
            // exclusions below.
            0 -> if (apps.isNotEmpty()) {
                apps.forEach { builder.addAllowedApplication(it) }
                // Returns here because the builder rejects disallowed apps once any app was
                // allowed; with an allow list, only those apps enter the VPN anyway.
                return
            }
            1 -> apps.forEach { builder.addDisallowedApplication(it) }
            else -> packageManager.getInstalledApplications(0).map { it.packageName }
                .filter { it != packageName && it !in apps }.forEach { builder.addDisallowedApplication(it) }
        }
        // Mode 2's filter left this package out, so here it is added once.
        builder.addDisallowedApplication(packageName)
        val sensitive = if (VpnSensitiveApps.isEnabled(this)) VpnSensitiveApps.installedPackages(this).toSet() else emptySet()
        (sensitive - apps.toSet()).forEach { builder.addDisallowedApplication(it) }
    }

    /** Kill switch: a VPN interface with every route and nothing behind it, so no traffic leaks. */
    private fun blockAll() {
        // Keeps an interface that is already up, and does nothing in proxy-only mode, where there
        // is no VPN.
        if (tun != null || extras.getBooleanExtra("PROXY_ONLY", false)) return
        try {
            // A default route with no forwarder reading the descriptor, so the packets routed into
            // it go nowhere.
            tun = Builder().setSession(getString(R.string.app_name))
                .addAddress(InetAddress.getByName("10.10.10.2"), 32)
                .addRoute(InetAddress.getByName("0.0.0.0"), 0)
                .establish()
        } catch (_: Exception) {
        }
    }

    private fun log(line: String) {
        SecureLogStore.append(line)
        // The broadcast carries no extras; the new line is only in SecureLogStore.
        sendBroadcast(Intent(ACTION_LOG).setPackage(packageName))
    }

    private fun isPortOpen(host: String, port: Int): Boolean = try {
        // 300 ms connect timeout. Any failure, refused or timed out, counts as closed, and a
        // successful socket is closed at once.
        Socket().use { it.connect(InetSocketAddress(host, port), 300); true }
    } catch (_: Exception) {
        false
    }

    companion object {
        const val ACTION_STOP = "com.norlefen.connect.STOP"
        const val ACTION_STATUS = "STATUS_UPDATE"
        const val ACTION_TRAFFIC = "TRAFFIC_UPDATE"
        const val ACTION_LOG = "UPDATE_LOG"
        const val ACTION_VPN_READY = "VPN_READY"
        const val ACTION_SERVER = "SERVER_UPDATE"
        const val ACTION_ERROR = "VPN_ERROR"
        const val ACTION_CLEAR_LOG = "CLEAR_LOG"
        const val PREF_RX = "TRAFFIC_RX"
        const val PREF_TX = "TRAFFIC_TX"
        const val PREF_STARTED_AT = "CONNECTED_AT"
        const val CORE_BINARY = "libopera.so"
        const val FORWARDER_BINARY = "libtun2proxy.so"
        private const val EXTRA_DPI_READY = "DPI_BYPASS_READY"
        private const val CHANNEL = "vpn"
        private const val NOTIFICATION_ID = 1
        private const val ERROR_NOTIFICATION_ID = 2

        /**
         * The proxy core's command line for these start extras: MANUAL_CMD_MODE runs
         * CUSTOM_CMD_STRING as typed, otherwise the arguments follow the settings.
         */
        @JvmStatic
        fun buildCoreCommand(binary: String, extras: Intent): List<String> {
            // Manual mode with a blank string falls through to the generated command. Splitting is
            // on whitespace only, so a quoted argument with a space becomes two entries.
            if (extras.getBooleanExtra("MANUAL_CMD_MODE", false)) {
                val custom = extras.getStringExtra("CUSTOM_CMD_STRING").orEmpty().trim()
                if (custom.isNotEmpty()) return listOf(binary) + custom.split(Regex("\\s+"))
            }
            // Fixed head of the command; missing extras fall back to PortalDefaults.
            val cmd = mutableListOf(
                binary,
                "-country", extras.getStringExtra("COUNTRY") ?: PortalDefaults.DEFAULT_COUNTRY,
                "-bind-address", extras.getStringExtra("BIND_ADDRESS") ?: PortalDefaults.BIND_ADDRESS,
                "-verbosity", extras.getIntExtra("VERBOSITY", PortalDefaults.DEFAULT_VERBOSITY).toString(),
                "-server-selection", PortalDefaults.SERVER_SELECTION,
                "-server-selection-timeout", PortalDefaults.SERVER_SELECTION_TIMEOUT,
            )
            fun opt(flag: String, key: String) {
                // Missing or blank values add nothing: a FAKE_SNI of two spaces leaves out
                // -fake-SNI entirely.
                extras.getStringExtra(key)?.trim()?.takeIf { it.isNotEmpty() }?.let { cmd += listOf(flag, it) }
            }
            opt("-api-address", "API_ADDRESS")
            opt("-api-proxy", "API_GEOBLOCK_PROXY")
            opt("-fake-SNI", "FAKE_SNI")
            opt("-proxy", "UPSTREAM_PROXY")
            // The DPI splitter becomes the upstream only when no UPSTREAM_PROXY was given and the
            // splitter started; both tests treat blank the same way, so -proxy never appears
            // twice.
            if (extras.getStringExtra("UPSTREAM_PROXY").isNullOrBlank() && extras.getBooleanExtra(EXTRA_DPI_READY, false)) {
                cmd += listOf("-proxy", DpiBypassController.localSocksUrl())
            }
            opt("-bootstrap-dns", "BOOTSTRAP_DNS")
            opt("-server-selection-test-url", "TEST_URL")
            if (extras.getBooleanExtra("SOCKS_MODE", false)) cmd += "-socks-mode"
            return cmd
        }

        /** The core for the current extras; its output goes to the log, and its exit, unless asked for, is an error. */
        private fun launchCore(service: ProxyVpnService, bin: File): Process? {
            val process = try {
                // stderr is merged into stdout so the one reader thread gets all the output; the
                // cache dir is the working directory.
                ProcessBuilder(buildCoreCommand(bin.absolutePath, service.extras))
                    .redirectErrorStream(true)
                    .directory(service.cacheDir)
                    .start()
            } catch (e: Exception) {
                reportError(service, e.message ?: "start failed")
                return null
            }
            // Stored before the reader thread starts, so the identity check below compares against
            // this process.
            service.coreProcess = process
            Thread({
                try {
                    // Blocks until the process closes its output, which normally happens when it
                    // exits.
                    process.inputStream.bufferedReader().forEachLine { service.log(it) }
                } catch (_: Exception) {
                }
                // Reported only when no stop is under way and this is still the current core;
                // failover nulls coreProcess before stopping an old core, so that exit is not
                // reported.
                if (!service.stopping && service.coreProcess === process) {
                    service.main.post(VpnServiceStringRunnable(service, "proxy core exited", 0))
                }
            }, "core-log").start()
            return process
        }

        /** Starts the core, waits for BIND_ADDRESS to accept, then brings the VPN interface up. */
        @JvmStatic
        fun startTunnel(service: ProxyVpnService) {
            // The core is looked up among the app's extracted native libraries; a missing or
            // non-executable file ends the start with an error.
            val bin = File(service.applicationInfo.nativeLibraryDir ?: "", CORE_BINARY)
            if (!bin.canExecute()) {
                reportError(service, "$CORE_BINARY not found")
                return
            }
            if (PortalDefaults.DPI_BYPASS_ENABLED) {
                // The result goes into the extras, where buildCoreCommand reads it to add the
                // splitter as upstream.
                service.extras.putExtra(EXTRA_DPI_READY, DpiBypassController.start(service))
            }
            val bind = service.extras.getStringExtra("BIND_ADDRESS") ?: PortalDefaults.BIND_ADDRESS
            // Auto-pick runs only when no explicit upstream is set, and it can set UPSTREAM_PROXY
            // before the first launch.
            if (service.extras.getBooleanExtra("UPSTREAM_PROXY_AUTO", false) &&
                service.extras.getStringExtra("UPSTREAM_PROXY").isNullOrBlank()
            ) pickUpstream(service, bind)
            // Split at the last colon: 'localhost:9000' gives host 'localhost' and port 9000; a
            // port that is not a number falls back to DEFAULT_BIND_PORT.
            val host = bind.substringBeforeLast(':')
            val port = bind.substringAfterLast(':').toIntOrNull() ?: PortalDefaults.DEFAULT_BIND_PORT
            // REGION_AUTO_FAILOVER: a region whose core does not answer in time gives way to the next.
            val failover = service.extras.getBooleanExtra("REGION_AUTO_FAILOVER", false)
            val first = service.extras.getStringExtra("COUNTRY") ?: PortalDefaults.DEFAULT_COUNTRY
            // The chosen region first, then the others of EU, AS, AM in that order. COUNTRY AS
            // gives AS, EU, AM; a COUNTRY outside the three gives four entries.
            val regions = listOf(first) + (listOf("EU", "AS", "AM") - first)
            var attempt = 0
            var process = launchCore(service, bin) ?: return
            // Without failover the wait is 15 s. With it, the first region gets
            // AUTO_FAILOVER_FIRST_MS and each later one AUTO_FAILOVER_NEXT_MS.
            var deadline = System.currentTimeMillis() + if (failover) PortalDefaults.AUTO_FAILOVER_FIRST_MS else 15_000L
            // Polled every 100 ms; a stop request ends the wait quietly, with no error.
            while (!service.isPortOpen(host, port)) {
                if (service.stopping) return
                // A core that has already exited is handled like a timeout.
                if (!process.isAlive || System.currentTimeMillis() > deadline) {
                    // Gives up when failover is off or the last region has failed; with three
                    // regions, attempts 0, 1 and 2 are made.
                    if (!failover || attempt + 1 >= regions.size) {
                        reportError(service, "proxy core did not start")
                        return
                    }
                    attempt++
                    service.extras.putExtra("COUNTRY", regions[attempt])
                    service.log("failover: ${regions[attempt]}")
                    reportStatus(service, service.getString(R.string.status_auto_probing_region, regions[attempt]))
                    // Nulled before the stop, so the old core's log thread sees it is no longer
                    // current and reports no exit.
                    service.coreProcess = null
                    ServiceStarter.stopProcess(process)
                    process = launchCore(service, bin) ?: return
                    deadline = System.currentTimeMillis() + PortalDefaults.AUTO_FAILOVER_NEXT_MS
                }
                Thread.sleep(100)
            }
            val socks = service.extras.getBooleanExtra("SOCKS_MODE", false)
            // Started only when enabled in PortalDefaults, and pointed at the core's local proxy
            // with the scheme matching SOCKS_MODE. If it does not start, the router gets no second
            // upstream.
            val telegram = if (PortalDefaults.TELEGRAM_CF_WSS_ENABLED &&
                TelegramCfWssController.start(service, (if (socks) "socks5://" else "http://") + bind, PortalDefaults.TELEGRAM_CF_WSS_PROFILE)
            ) SocksSplitRouter.Upstream("127.0.0.1", TelegramCfWssController.LISTEN_PORT, true) else null
            // The port returned here is kept; the log line and the forwarder's --proxy use it.
            service.routerPort = SocksSplitRouter.start(0, SocksSplitRouter.Upstream(host, port, socks), telegram)
            service.log("router: socks5://127.0.0.1:${service.routerPort}")
            // Proxy-only mode ends after the router: no interface and no forwarder.
            if (!service.extras.getBooleanExtra("PROXY_ONLY", false)) {
                try {
                    val builder = service.Builder()
                        .setSession(service.getString(R.string.app_name))
                        .setMtu(PortalDefaults.VPN_MTU)
                        .addAddress(InetAddress.getByName("10.10.10.2"), 32)
                    // Each server passes through InetAddress.getByName; a failure there fails the
                    // whole interface setup into reportError.
                    PortalDefaults.vpnDnsServers(service.extras.getStringExtra("DNS").orEmpty())
                        .forEach { builder.addDnsServer(InetAddress.getByName(it)) }
                    // Route mode and CIDR list come from the prefs, not the extras, so the saved
                    // values apply even when the start carried its own extras.
                    val routes = service.getSharedPreferences(PortalDefaults.PREFS_NAME, MODE_PRIVATE)
                    CidrRouteHelper.applyToBuilder(
                        builder,
                        routes.getString(CidrRouteHelper.PREF_MODE, "bypass") ?: "bypass",
                        routes.getString(CidrRouteHelper.PREF_CIDRS, ""),
                        service.extras.getBooleanExtra("EXCLUDE_LAN", false),
                        service.extras.getBooleanExtra("IPV6_ENABLED", false),
                    )
                    service.applyAppModes(builder)
                    // establish returns null when the app has no VPN permission; startForwarder
                    // then throws on tun!!, and the catch reports it.
                    service.tun = builder.establish()
                    service.forwarder = startForwarder(service)
                } catch (e: Exception) {
                    reportError(service, e.message ?: "VPN interface failed")
                    return
                }
            }
            // Posted to the main thread only after the port answered and, unless proxy-only, the
            // interface is up.
            service.main.post(VpnServiceRunnable(service, 3))
        }

        /**
         * UPSTREAM_PROXY_AUTO: the last working dial-out proxy first, then the fetched free lists
         * (PROXY_LIST_URLS replaces their addresses); the first reachable one becomes the upstream
         * and is remembered.
         */
        private fun pickUpstream(service: ProxyVpnService, bind: String) {
            val prefs = service.getSharedPreferences(PortalDefaults.PREFS_NAME, MODE_PRIVATE)
            // Set on the shared fetcher object, so it also holds for later fetches; an empty
            // setting gives null.
            FreeSocks5ProxyListFetcher.listUrlsOverride = prefs.getString("PROXY_LIST_URLS", "").orEmpty()
                .split(',').map { it.trim() }.filter { it.isNotEmpty() }.ifEmpty { null }
            // The remembered proxy, if one is saved, is tried before the fetched lines.
            val lines = listOfNotNull(prefs.getString(PortalDefaults.PREF_LAST_WORKING_DIALOUT, null)) +
                FreeSocks5ProxyListFetcher.fetchLinesFast()
            // The lambda matches a candidate URL whose host:port string equals its first argument.
            val picked = UpstreamProxyAutoPicker.pickFirstReachable(service, bind, lines, 40, 1500, { b, url ->
                UpstreamProxyAutoPicker.hostPortFromProxyUrl(url)?.let { "${it.first}:${it.second}" } == b
            })
            if (picked == null) {
                service.log("upstream: none reachable")
                return
            }
            // Put in the extras so buildCoreCommand passes it as -proxy, and in prefs so the next
            // auto-pick tries it first.
            service.extras.putExtra("UPSTREAM_PROXY", picked)
            prefs.edit().putString(PortalDefaults.PREF_LAST_WORKING_DIALOUT, picked).apply()
            service.log("upstream: $picked")
        }

        /** The TUN forwarder: the interface's packets to the split router, DNS as TUN2PROXY_DNS_STRATEGY says. */
        private fun startForwarder(service: ProxyVpnService): Process {
            val bin = File(service.applicationInfo.nativeLibraryDir ?: "", FORWARDER_BINARY)
            // 0, 1 and 2 select virtual, over-tcp and direct; any other number falls back to
            // over-tcp, and a missing extra reads as 1.
            val dns = listOf("virtual", "over-tcp", "direct")
                .getOrElse(service.extras.getIntExtra("TUN2PROXY_DNS_STRATEGY", 1)) { "over-tcp" }
            val process = ProcessBuilder(
                bin.absolutePath, "--tun-fd", service.tun!!.fd.toString(),
                "--proxy", "socks5://127.0.0.1:${service.routerPort}", "--dns", dns,
                "--mtu", PortalDefaults.VPN_MTU.toString(),
            ).redirectErrorStream(true).start()
            // Only the forwarder's output is logged; its exit raises no error.
            Thread({
                try {
                    process.inputStream.bufferedReader().forEachLine { service.log(it) }
                } catch (_: Exception) {
                }
            }, "forwarder-log").start()
            return process
        }

        @JvmStatic
        fun stopTunnel(service: ProxyVpnService) {
            // Set before teardown so the core's log thread and any waiting start see the stop and
            // stay quiet.
            service.stopping = true
            service.teardown()
        }

        @JvmStatic
        fun restartTunnel(service: ProxyVpnService) {
            stopTunnel(service)
            // Cleared again, or the new start would give up at its first check.
            service.stopping = false
            startTunnel(service)
        }

        /** The local proxy answers: connected, region broadcast, traffic ticks start. */
        @JvmStatic
        fun notifyVpnReady(service: ProxyVpnService) {
            // A stop that arrived after this step was posted cancels it.
            if (service.stopping) return
            service.startedAt = System.currentTimeMillis()
            val uid = android.os.Process.myUid()
            // Baselines for this uid; TrafficStats returns -1 when unsupported, which is clamped
            // to 0.
            service.rxAtStart = maxOf(0L, android.net.TrafficStats.getUidRxBytes(uid))
            service.txAtStart = maxOf(0L, android.net.TrafficStats.getUidTxBytes(uid))
            val country = service.extras.getStringExtra("COUNTRY") ?: PortalDefaults.DEFAULT_COUNTRY
            // Stored here too, so that widgets and Auto's "last connected" follow a start made while the main screen is closed.
            service.getSharedPreferences(PortalDefaults.PREFS_NAME, MODE_PRIVATE).edit()
                .putLong(PREF_STARTED_AT, service.startedAt).putString("LAST_CONNECTED_COUNTRY", country)
                .putString("LAST_CONNECTED_SERVER", WidgetUpdateHelper.serverLine(service, country, service.extras.getBooleanExtra("REGION_AUTO_FAILOVER", false)))
                .apply()
            service.sendBroadcast(Intent(ACTION_VPN_READY).setPackage(service.packageName))
            service.sendBroadcast(Intent(ACTION_SERVER).setPackage(service.packageName).putExtra("country", country))
            reportStatus(service, service.getString(R.string.status_connected))
            updateNotification(service)
            // Starts the traffic loop; broadcastTraffic posts the next TrafficRunnable one second
            // later.
            service.main.post(TrafficRunnable(service, service.rx, service.tx, 1))
        }

        @JvmStatic
        fun updateNotification(service: ProxyVpnService) {
            // Elapsed seconds as hh:mm:ss, e.g. 3725 s shows 01:02:05; the hours are not capped at
            // 24.
            val s = if (service.startedAt > 0) (System.currentTimeMillis() - service.startedAt) / 1000 else 0
            val text = service.modeText() + " · " +
                service.getString(R.string.notification_session, "%02d:%02d:%02d".format(s / 3600, s % 3600 / 60, s % 60)) + " · " +
                service.getString(R.string.notification_traffic, WidgetUpdateHelper.formatBytes(service.rx), WidgetUpdateHelper.formatBytes(service.tx))
            // Same id as the foreground notification, so the connecting text is replaced in place.
            service.getSystemService(NotificationManager::class.java)
                .notify(NOTIFICATION_ID, service.buildNotification(service.getString(R.string.notification_title), text))
        }

        @JvmStatic
        fun shutdown(service: ProxyVpnService) {
            stopTunnel(service)
            // Removes the session start, traffic totals and last server line;
            // LAST_CONNECTED_COUNTRY stays.
            ServiceState.setRunning(service, false)
            service.getSharedPreferences(PortalDefaults.PREFS_NAME, MODE_PRIVATE).edit().remove(PREF_STARTED_AT).remove(PREF_RX).remove(PREF_TX)
                .remove("LAST_CONNECTED_SERVER").apply()
            reportStatus(service, service.getString(R.string.status_disconnected))
            // The foreground notification goes; the error notification, under its own id, stays.
            service.stopForeground(STOP_FOREGROUND_REMOVE)
            service.stopSelf()
        }

        /**
         * A failure: the error goes to the log, the screen and the notification. With KILL_SWITCH
         * the service stays with a blocking interface instead of stopping; with AUTO_RECONNECT a
         * stop that the user did not ask for asks VpnRecoveryReceiver for a new start.
         */
        @JvmStatic
        fun reportError(service: ProxyVpnService, message: String) {
            service.log("ERROR: $message")
            service.sendBroadcast(Intent(ACTION_ERROR).setPackage(service.packageName).putExtra("message", message))
            // Under an id of its own, so that it stays when the foreground notification goes.
            service.getSystemService(NotificationManager::class.java).notify(
                ERROR_NOTIFICATION_ID, service.buildNotification(service.getString(R.string.vpn_error_notification_title), message, false)
            )
            // The kill switch applies only when a VPN is in use. The core is stopped and blockAll
            // keeps or creates an interface routing everything nowhere, while the service stays in
            // the foreground.
            if (service.extras.getBooleanExtra("KILL_SWITCH", false) && !service.extras.getBooleanExtra("PROXY_ONLY", false)) {
                // Set so the stopped core's exit is not reported as a second error.
                service.stopping = true
                service.coreProcess?.let { ServiceStarter.stopProcess(it) }
                service.blockAll()
                return
            }
            shutdown(service)
            // A reconnect is requested only after a full shutdown, never in the kill-switch
            // branch.
            if (service.getSharedPreferences(PortalDefaults.PREFS_NAME, MODE_PRIVATE).getBoolean("AUTO_RECONNECT", false)) {
                VpnRecoveryReceiver.request(service, message)
            }
        }

        @JvmStatic
        fun reportStatus(service: ProxyVpnService, status: String) {
            service.sendBroadcast(Intent(ACTION_STATUS).setPackage(service.packageName).putExtra("status", status))
            // A second broadcast, addressed by class name to the compact widget provider.
            service.sendBroadcast(Intent(ACTION_STATUS).setClassName(service, PortalWidgetCompactProvider::class.java.name))
        }

        /** Once a second while connected: traffic of this session (since notifyVpnReady) by broadcast and for the widgets. */
        @JvmStatic
        fun broadcastTraffic(service: ProxyVpnService, rx: Long, tx: Long) {
            // The loop ends by not reposting once the service is marked not running or stopping.
            if (!ServiceState.isRunning(service) || service.stopping) return
            val uid = android.os.Process.myUid()
            // Session bytes are the counter now minus the baseline, clamped at 0: 5,000,000 now
            // against 4,200,000 at start gives 800,000.
            service.rx = maxOf(0L, android.net.TrafficStats.getUidRxBytes(uid) - service.rxAtStart)
            service.tx = maxOf(0L, android.net.TrafficStats.getUidTxBytes(uid) - service.txAtStart)
            // Stored on every tick so the latest totals are readable outside the service; shutdown
            // removes them.
            service.getSharedPreferences(PortalDefaults.PREFS_NAME, MODE_PRIVATE).edit()
                .putLong(PREF_RX, service.rx).putLong(PREF_TX, service.tx).apply()
            service.sendBroadcast(
                Intent(ACTION_TRAFFIC).setPackage(service.packageName).putExtra("rx", service.rx).putExtra("tx", service.tx)
            )
            updateNotification(service)
            service.main.postDelayed(TrafficRunnable(service, service.rx, service.tx, 1), 1000L)
        }
    }
}
