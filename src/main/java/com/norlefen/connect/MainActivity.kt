/*
 * Main screen that starts and stops the VPN service and shows its state, region pings, server
 * line, traffic and log. onCreate sends the user to onboarding, or shows a blank layout behind a
 * PIN dialog, before continueOnCreate builds the real UI. The service reports through in-app
 * broadcast receivers, which are registered there and removed in onDestroy. The connect button's
 * label comes from refreshButtonState, from whether the service runs and from the waitingForStop
 * and waitingForTraffic flags. The companion holds state shared across screen instances, the PIN
 * flag and the last log text, plus static entry points that the listener and runnable classes
 * call.
 */
package com.norlefen.connect

import android.Manifest
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.net.VpnService
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import com.norlefen.connect.databinding.ActivityMainBinding
import com.norlefen.connect.databinding.ActivityMainPinBlankBinding

/**
 * Главный экран: регион, кнопка питания, пинг регионов, статус, трафик и лог.
 */
class MainActivity : AppCompatActivity() {
    /**
     * Opened first in onCreate, before the onboarding and PIN checks, which read it.
     */
    lateinit var prefs: SharedPreferences
    /**
     * All delayed work is posted here, so onDestroy can drop it in one call.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Epoch millis of the session start, or 0 when not connected; 0 makes updateUiStarted load it
     * from the service.
     */
    var connectionStartTime = 0L
    val connectionTimeRunnable = MainActivityConnectionTimeRunnable(this)
    /**
     * Guard against starting a second latency test while one runs.
     */
    var latencyBenchmarkRunning = false
    /**
     * Set when a start is sent and cleared when a stop is sent; while the service runs, it makes
     * the button show connecting.
     */
    var waitingForTraffic = false
    /**
     * Set when a stop is sent. While the service still runs, it takes priority over connecting.
     */
    var waitingForStop = false
    /**
     * Mirrors whether the Auto radio button is checked, so ping results may rename the Auto label.
     */
    var isAutoRegionSelected = true

    lateinit var binding: ActivityMainBinding
    lateinit var tvLog: TextView
    lateinit var tvServer: TextView
    lateinit var tvConnectionTime: TextView
    lateinit var tvTrafficIn: TextView
    lateinit var tvTrafficOut: TextView

    /**
     * Every receiver registered by register(), so onDestroy can remove each one.
     */
    private val receivers = ArrayList<android.content.BroadcastReceiver>()
    private var pulseAnimator: ValueAnimator? = null
    /**
     * Counts taps on the log toward the unlock gesture; reset on the seventh.
     */
    private var logTaps = 0

    /**
     * The callback class is cast to the launcher's result type; the index chooses how it handles
     * the result.
     */
    @Suppress("UNCHECKED_CAST")

    private val vpnConsentLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), MainResultCallback(this, 0) as ActivityResultCallback<ActivityResult>
    )
    /**
     * Index 1 of the same callback class handles the notification permission result.
     */
    @Suppress("UNCHECKED_CAST")
    private val notificationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(), MainResultCallback(this, 1) as ActivityResultCallback<Boolean>
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeHelper.applyTheme(this)
        super.onCreate(savedInstanceState)
        prefs = getSharedPreferences(PortalDefaults.PREFS_NAME, MODE_PRIVATE)
        // Before onboarding is done, this screen only redirects and closes, and none of the UI is
        // built.
        if (!prefs.getBoolean(OnboardingActivity.PREF_DONE, false)) {
            startActivity(Intent(this, OnboardingActivity::class.java))
            finish()
            return
        }
        // The PIN is asked once per process, because the flag lives in the companion.
        if (PinHelper.isEnabled(this) && !pinVerifiedThisSession) {
            // A blank layout stays behind the dialog, so nothing from the main screen shows before
            // the PIN is entered.
            setContentView(ActivityMainPinBlankBinding.inflate(layoutInflater).root)
            PinHelper.showVerifyDialog(this, MainActivityOnCreatePinCheck(this), MainActivityOnCreateFinish(this))
            return
        }
        // No PIN, or already verified: the screen is built at once.
        continueOnCreate()
    }

    /**
     * Builds the real UI. It must run once per instance, because it registers the receivers again
     * on every call.
     */
    fun continueOnCreate() {
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // After a PIN unlock the bars were applied to the blank layout; this one needs them too.
        SystemBars.apply(this)
        setSupportActionBar(binding.toolbar)
        tvLog = binding.tvLog
        tvServer = binding.tvServer
        tvConnectionTime = binding.tvConnectionTime
        tvTrafficIn = binding.tvTrafficIn
        tvTrafficOut = binding.tvTrafficOut

        // Listener indices: 0 is the power button, 1 the latency test, 2 the log tap.
        binding.btnToggle.setOnClickListener(MainClickListener(this, 0))
        binding.btnTestLatency.setOnClickListener(MainClickListener(this, 1))
        tvLog.setOnClickListener(MainClickListener(this, 2))
        // Restores the region before the change listener is attached, so checking the saved button
        // does not write it back.
        applySavedSettings(this)
        binding.rgCountry.setOnCheckedChangeListener { _, _ -> saveCountryToPrefs() }

        // Each receiver listens for one service action. They are registered only after the views
        // exist, because they write to them.
        register(MainActivityStatusReceiver(this), ProxyVpnService.ACTION_STATUS)
        register(MainActivityTrafficReceiver(this), ProxyVpnService.ACTION_TRAFFIC)
        register(MainActivityLogReceiver(this), ProxyVpnService.ACTION_LOG)
        register(MainActivityClearLogReceiver(this), ProxyVpnService.ACTION_CLEAR_LOG)
        register(MainActivityVpnReadyReceiver(this), ProxyVpnService.ACTION_VPN_READY)
        register(MainActivityServerReceiver(this), ProxyVpnService.ACTION_SERVER)
        register(MainActivityVpnErrorReceiver(this), ProxyVpnService.ACTION_ERROR)

        // The button state is set from the service, so a screen opened mid-session shows connected
        // at once.
        refreshLogDisplay()
        applyScreenSecure()
        refreshButtonState()
        binding.auroraBackground.start()
        binding.powerHalo.start()
        UpdateChecker.maybePromptOnMain(this, MainActivityOptionsNoAction)
    }

    /**
     * RECEIVER_NOT_EXPORTED keeps other apps from sending to these receivers.
     */
    private fun register(receiver: android.content.BroadcastReceiver, action: String) {
        ContextCompat.registerReceiver(this, receiver, IntentFilter(action), ContextCompat.RECEIVER_NOT_EXPORTED)
        receivers.add(receiver)
    }

    override fun onResume() {
        super.onResume()
        // onResume also runs when onCreate stopped early for onboarding or the PIN dialog; the
        // lateinit views do not exist then.
        if (!::binding.isInitialized) return
        refreshButtonState()
        refreshLogDisplay()
        // The check runs 1.5 s after resume; onDestroy removes it if the screen is gone first.
        mainHandler.postDelayed({ MainActivityResumedSupportCheck(this).invoke() }, 1500L)
    }

    override fun onDestroy() {
        // Only receivers added by register() are removed, so an instance that never built the UI
        // removes nothing.
        receivers.forEach { unregisterReceiver(it) }
        receivers.clear()
        // A null token removes every posted runnable, including the connection timer and the
        // delayed resume check.
        mainHandler.removeCallbacksAndMessages(null)
        pulseAnimator?.cancel()
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_settings) {
            startActivity(Intent(this, MainSettingsActivity::class.java))
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    // --- log ---

    fun refreshLogDisplay() {
        // The session log is read in full, and the text shown is copied to latestLogText.
        tvLog.text = SecureLogStore.sessionLog()
        latestLogText = tvLog.text.toString()
    }

    fun scrollLogToBottom(smooth: Boolean) {
        // Posted so the scroll runs after the new text is laid out and tvLog.bottom includes it.
        binding.svLog.post {
            if (smooth) binding.svLog.smoothScrollTo(0, tvLog.bottom) else binding.svLog.scrollTo(0, tvLog.bottom)
        }
    }

    /** New lines are shown (and the log background pulses) only while the screen is in front. */
    fun shouldAnimateLogBackground(): Boolean = lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

    /**
     * Cancels any animation on the log and restores full opacity, so it does not stay faded.
     */
    fun stopLogBackgroundAnimation() {
        binding.svLog.animate().cancel()
        binding.svLog.alpha = 1f
    }

    /** While the log is locked the window is secure, so neither screenshots nor recents show it. */
    fun applyScreenSecure() {
        if (SecureLogStore.isDevUnlocked) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        } else {
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    // --- region and latency ---

    fun saveCountryToPrefs() {
        // Both the button id and a region code are stored. Any id other than EU, AS or AM,
        // including none checked (-1), is stored as AUTO.
        val id = binding.rgCountry.checkedRadioButtonId
        val code = when (id) {
            R.id.rbEU -> "EU"
            R.id.rbAS -> "AS"
            R.id.rbAM -> "AM"
            else -> "AUTO"
        }
        // Kept in the field, because the ping results use it to decide whether to rename the Auto
        // label.
        isAutoRegionSelected = code == "AUTO"
        prefs.edit().putInt("COUNTRY_ID", id).putString("COUNTRY_CODE", code).apply()
    }

    /**
     * Regions missing from the map keep their current text, so partial and cached results leave
     * the other regions as they are.
     */
    fun updatePingDisplay(results: Map<String, RegionPingHelper.PingResult>) {
        for ((country, view) in listOf("EU" to binding.tvPingEU, "AS" to binding.tvPingAS, "AM" to binding.tvPingAM)) {
            // For example, a success with 42 ms shows the ping_ms string filled with 42; a failure
            // shows ping_failed.
            val r = results[country] ?: continue
            view.text = if (r.success) getString(R.string.ping_ms, r.latencyMs) else getString(R.string.ping_failed)
        }
    }

    /**
     * The Auto button's text names the region, for example the best region after a latency test.
     */
    fun updateAutoRegionLabel(country: String) {
        binding.rbAuto.text = getString(R.string.region_auto_hint, regionName(country))
    }

    private fun regionName(country: String): String = WidgetUpdateHelper.regionName(this, country)

    fun formatServerLine(country: String, auto: Boolean): String = WidgetUpdateHelper.serverLine(this, country, auto)

    /**
     * The pings run on a latency-test thread. Partial results go through
     * MainActivityPartialPingUpdate, and the final map is copied into a LinkedHashMap, keeping its
     * order, before it is posted to the UI thread.
     */
    private fun runLatencyTest() {
        // The flag is set here and cleared only in applyLatencyResults, so a second tap before
        // then does nothing.
        if (latencyBenchmarkRunning) return
        latencyBenchmarkRunning = true
        showLatencyProgress(this)
        val partial = MainActivityPartialPingUpdate(this)
        val work: () -> Unit = {
            val results = RegionPingHelper.pingAllRegions(prefs, this, partial)
            runOnUiThread(ObjectActionRunnable(this, 1, LinkedHashMap(results)))
        }
        Thread(TargetActionRunnable(1, work), "latency-test").start()
    }

    // --- service ---

    fun isServiceRunning(): Boolean = ServiceState.isRunning(this)

    /** Notification permission first (Android 13+), then VPN consent, then the start. */
    fun checkPermissionsAndStart() {
        // The runtime notification permission exists only from API 33; older versions go straight
        // to VPN consent.
        if (Build.VERSION.SDK_INT >= 33 &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != android.content.pm.PackageManager.PERMISSION_GRANTED
        ) {
            notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            return
        }
        requestVpnConsent()
    }

    /**
     * VpnService.prepare returns null when this app already has consent, and the connection then
     * starts with no dialog.
     */
    private fun requestVpnConsent() {
        val consent = VpnService.prepare(this)
        if (consent != null) vpnConsentLauncher.launch(consent) else startVpnConnection(this)
    }

    /**
     * Goes through the companion helper, which sets the stopping flags and sends the stop action.
     */
    fun stopProxyService() {
        stopVpnConnection(this)
    }

    /**
     * The checks run in order: a stopped service always shows the stopped UI, whatever the waiting
     * flags say, and a pending stop beats a pending start.
     */
    fun refreshButtonState() {
        when {
            !isServiceRunning() -> updateUiStopped()
            waitingForStop -> showStoppingState()
            waitingForTraffic -> showConnectingState(this)
            else -> updateUiStarted()
        }
    }

    /** Connected: a screen opened during the session takes its start time from the service and ticks. */
    fun updateUiStarted() {
        // Only the first connected update loads the start time and posts the timer; later calls
        // keep the value.
        if (connectionStartTime <= 0L) {
            // The service's stored start time lets a screen opened during the session show the
            // full duration.
            connectionStartTime = prefs.getLong(ProxyVpnService.PREF_STARTED_AT, 0L)
            mainHandler.post(connectionTimeRunnable)
        }
        showConnectedState(this)
    }

    /**
     * Clearing the start time lets the next connected update load the new session's time.
     */
    fun updateUiStopped() {
        connectionStartTime = 0L
        mainHandler.removeCallbacks(connectionTimeRunnable)
        showDisconnectedState(this)
    }

    /**
     * The button is disabled while stopping, so a second tap cannot send another stop or a start.
     */
    private fun showStoppingState() {
        binding.btnToggle.text = getString(R.string.btn_stopping)
        binding.btnToggle.isEnabled = false
        binding.tvConnectionStatus.text = getString(R.string.status_stopping)
    }

    fun formatBytes(bytes: Long): String = WidgetUpdateHelper.formatBytes(bytes)

    /**
     * Any running pulse is cancelled first, so at most one animator drives the rings.
     */
    private fun setPulse(on: Boolean) {
        pulseAnimator?.cancel()
        pulseAnimator = null
        // When turned off, the rings are reset to rest through the same update path with a null
        // animator.
        if (!on) {
            onAnimatorUpdate(this, null)
            return
        }
        // Runs 0 to 1 in 1400 ms and repeats, so the rings pulse until setPulse is called again.
        pulseAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 1400
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener(AnimationUpdateListener(this@MainActivity, 1))
            start()
        }
    }

    companion object {
        /**
         * Survives across screen instances in the process, so returning to this screen does not
         * ask for the PIN again.
         */
        @Volatile
        private var pinVerifiedThisSession = false

        /** The text last shown in the log view, kept across screen instances. */
        @Volatile
        var latestLogText: String = ""
            /**
             * Only this class sets it directly; other code goes through setLatestLogText.
             */
            private set

        @JvmStatic
        fun setLatestLogText(text: String) {
            latestLogText = text
        }

        @JvmStatic
        fun setPinVerifiedThisSession(verified: Boolean) {
            pinVerifiedThisSession = verified
        }

        @JvmStatic
        fun refreshConnectButton(activity: MainActivity) = activity.refreshButtonState()

        @JvmStatic
        fun refreshServerLine(activity: MainActivity) {
            // A missing country reads as an empty string.
            val last = activity.prefs.getString("LAST_CONNECTED_COUNTRY", "") ?: ""
            activity.tvServer.text = if (activity.isServiceRunning()) {
                activity.formatServerLine(last, activity.isAutoRegionSelected)
            } else {
                activity.getString(R.string.current_server_unknown)
            }
        }

        /**
         * Hands off to the status receiver's update routine, so a refresh and a broadcast show the
         * same text.
         */
        @JvmStatic
        fun refreshStatusView(activity: MainActivity) = MainActivityStatusReceiver.runStatusUpdate(activity)

        /**
         * Resets both traffic counters to a dash; the disconnected state calls this.
         */
        @JvmStatic
        fun refreshTrafficView(activity: MainActivity) {
            activity.tvTrafficIn.text = "—"
            activity.tvTrafficOut.text = "—"
        }

        /** Region radio buttons from COUNTRY_ID, and the cached pings. */
        @JvmStatic
        fun applySavedSettings(activity: MainActivity) {
            // The default is the Auto button's id, so a first run selects Auto.
            val id = activity.prefs.getInt("COUNTRY_ID", R.id.rbAuto)
            // Any stored id other than EU, AS or AM falls back to Auto.
            activity.binding.rgCountry.check(if (id in listOf(R.id.rbEU, R.id.rbAS, R.id.rbAM)) id else R.id.rbAuto)
            activity.isAutoRegionSelected = activity.binding.rgCountry.checkedRadioButtonId == R.id.rbAuto
            // Rebuilds the last ping results from prefs so the region rows are not blank before a
            // new test.
            val cached = LinkedHashMap<String, RegionPingHelper.PingResult>()
            for (c in listOf("EU", "AS", "AM")) {
                val ms = activity.prefs.getLong("PING_${c}_MS", -1L)
                // A stored time above 0 means success. Otherwise an ERR key means failure, and
                // with neither key the region is left out and keeps its text. For example,
                // PING_EU_MS=42 shows 42 ms for EU.
                if (ms > 0) cached[c] = RegionPingHelper.PingResult(true, ms)
                else if (activity.prefs.contains("PING_${c}_ERR")) cached[c] = RegionPingHelper.PingResult(false, -1)
            }
            activity.updatePingDisplay(cached)
            applyThemeColors(activity)
        }

        @JvmStatic
        fun applyThemeColors(activity: MainActivity) {
            // The log text color comes from the theme attribute, so it follows the theme that
            // ThemeHelper applied.
            val tv = android.util.TypedValue()
            activity.theme.resolveAttribute(R.attr.theme_log_text, tv, true)
            activity.tvLog.setTextColor(tv.data)
        }

        @JvmStatic
        fun showConnectingState(activity: MainActivity) = with(activity.binding) {
            btnToggle.text = activity.getString(R.string.btn_connecting)
            btnToggle.isEnabled = true
            tvConnectionStatus.text = activity.getString(R.string.status_connecting)
            pbConnecting.visibility = View.VISIBLE
            tvStartupHint.visibility = View.VISIBLE
            // The hint differs when UPSTREAM_PROXY_AUTO is on; otherwise the plain connecting hint
            // is shown.
            tvStartupHint.text = activity.getString(
                if (activity.prefs.getBoolean("UPSTREAM_PROXY_AUTO", false)) R.string.main_startup_hint_upstream_auto
                else R.string.main_startup_hint_connecting
            )
            powerHalo.setMode(PowerHaloView.Mode.CONNECTING)
            auroraBackground.setConnected(false)
            activity.setPulse(true)
        }

        /**
         * Stops the pulse and refreshes the server line, which is filled only while the service
         * runs.
         */
        @JvmStatic
        fun showConnectedState(activity: MainActivity) = with(activity.binding) {
            btnToggle.text = activity.getString(R.string.btn_stop)
            btnToggle.isEnabled = true
            tvConnectionStatus.text = activity.getString(R.string.status_connected)
            pbConnecting.visibility = View.GONE
            tvStartupHint.visibility = View.GONE
            powerHalo.setMode(PowerHaloView.Mode.CONNECTED)
            auroraBackground.setConnected(true)
            activity.setPulse(false)
            refreshServerLine(activity)
        }

        /**
         * Also clears the timer text and the traffic counters, so nothing from the last session
         * stays on screen.
         */
        @JvmStatic
        fun showDisconnectedState(activity: MainActivity) = with(activity.binding) {
            btnToggle.text = activity.getString(R.string.btn_start)
            btnToggle.isEnabled = true
            tvConnectionStatus.text = activity.getString(R.string.status_disconnected)
            pbConnecting.visibility = View.GONE
            tvStartupHint.visibility = View.GONE
            tvConnectionTime.text = ""
            powerHalo.setMode(PowerHaloView.Mode.IDLE)
            auroraBackground.setConnected(false)
            activity.setPulse(false)
            refreshServerLine(activity)
            refreshTrafficView(activity)
        }

        @JvmStatic
        fun startVpnConnection(activity: MainActivity) {
            // The flags are set before the service starts, so a refresh while it comes up shows
            // connecting, not connected.
            activity.waitingForTraffic = true
            activity.waitingForStop = false
            showConnectingState(activity)
            // The launch intent is built from the current settings by VpnLaunchIntents.
            ServiceStarter.start(activity, VpnLaunchIntents.build(activity))
        }

        @JvmStatic
        fun stopVpnConnection(activity: MainActivity) {
            // waitingForStop wins in refreshButtonState until the service stops running.
            activity.waitingForStop = true
            activity.waitingForTraffic = false
            activity.showStoppingState()
            // The stop is sent as an action to the running service.
            activity.startService(Intent(activity, ProxyVpnService::class.java).setAction(ProxyVpnService.ACTION_STOP))
        }

        @JvmStatic
        fun clearLogView(activity: MainActivity) = MainActivityClearLogReceiver.runClearLogAction(activity)

        @JvmStatic
        fun showLatencyProgress(activity: MainActivity) = with(activity.binding) {
            btnTestLatency.isEnabled = false
            for (v in listOf(tvPingEU, tvPingAS, tvPingAM)) v.text = activity.getString(R.string.ping_measuring)
        }

        @JvmStatic
        fun hideLatencyProgress(activity: MainActivity) {
            activity.binding.btnTestLatency.isEnabled = true
        }

        /**
         * Used from the log receivers, and always scrolls smoothly.
         */
        @JvmStatic
        fun scrollLogToBottom(activity: MainActivity) = activity.scrollLogToBottom(true)

        @JvmStatic
        fun updateStatusText(activity: MainActivity, text: String) {
            activity.binding.tvConnectionStatus.text = text
        }

        @JvmStatic
        fun showMessage(activity: MainActivity, text: String) {
            Toast.makeText(activity, text, Toast.LENGTH_SHORT).show()
        }

        /** Final latency results: shown, cached, and with Auto the best region named. */
        @JvmStatic
        fun applyLatencyResults(activity: MainActivity, results: LinkedHashMap<String, RegionPingHelper.PingResult>) {
            // Clears the guard first, so the test can be run again.
            activity.latencyBenchmarkRunning = false
            hideLatencyProgress(activity)
            activity.updatePingDisplay(results)
            // The best region becomes an index into EU, AS, AM, or -1 when there is none; for
            // example, AS gives 1.
            val best = RegionPingHelper.selectBestRegion(results)
            // Posted to the UI thread with the results and that index.
            activity.runOnUiThread(ActivityRunnable(activity, results, if (best == null) -1 else listOf("EU", "AS", "AM").indexOf(best)))
        }

        /** Caches the pings and, with Auto selected, names the best region (index into EU, AS, AM). */
        @JvmStatic
        fun applyServerResults(activity: MainActivity, results: LinkedHashMap<String, RegionPingHelper.PingResult>, bestIndex: Int) {
            // A region's cache holds at most one of the MS and ERR keys: writing one removes the
            // other.
            val ed = activity.prefs.edit()
            for ((c, r) in results) {
                // A failure with no message stores an empty string, so contains() still finds the
                // ERR key.
                if (r.success) ed.putLong("PING_${c}_MS", r.latencyMs).remove("PING_${c}_ERR")
                else ed.putString("PING_${c}_ERR", r.error ?: "").remove("PING_${c}_MS")
            }
            // PING_CACHE_AT records when the results were stored.
            ed.putLong("PING_CACHE_AT", System.currentTimeMillis()).apply()
            // The Auto label changes only while Auto is the chosen region; a fixed choice is left
            // as it is.
            if (bestIndex >= 0 && activity.isAutoRegionSelected) {
                activity.updateAutoRegionLabel(listOf("EU", "AS", "AM")[bestIndex])
            }
        }

        @JvmStatic
        fun runAfterLayout(view: View, action: () -> Unit) {
            // The action runs at once if the view has been laid out, otherwise on its next
            // message-queue turn.
            if (view.isLaidOut) action() else view.post(ObjectActionRunnable(view, 2, action))
        }

        /** Pulse rings while connecting: scale and fade with the animator value (null resets). */
        @JvmStatic
        fun onAnimatorUpdate(activity: MainActivity, animator: ValueAnimator?) {
            // A null animator or a non-Float value gives 0, the resting size.
            val f = (animator?.animatedValue as? Float) ?: 0f
            // Inner ring from 1.0 and outer from 1.1, each growing by 0.15 as it fades. At f =
            // 0.5, the inner scale is 1.075, the outer 1.175, and the alpha 0.5.
            for ((ring, base) in listOf(activity.binding.btnPulseRing to 1f, activity.binding.btnPulseRingOuter to 1.1f)) {
                ring.scaleX = base + f * 0.15f
                ring.scaleY = base + f * 0.15f
                ring.alpha = if (animator == null) 1f else 1f - f
            }
        }

        /** Power button. */
        @JvmStatic
        fun onPowerClick(activity: MainActivity, view: View) = MainActivitySetupToggle(activity).invoke()

        /** Latency test button. */
        @JvmStatic
        fun onTestLatencyClick(activity: MainActivity, view: View) = activity.runLatencyTest()

        /** Log tap: the seventh tap asks the export password (when one is set) and unlocks the log. */
        @JvmStatic
        fun onLogClick(activity: MainActivity, view: View) {
            // The increment runs only while the log is locked, so taps 1 to 6 return and the
            // seventh goes on.
            if (SecureLogStore.isDevUnlocked || ++activity.logTaps < 7) return
            // Reset so another seven taps are needed if the password prompt is dismissed.
            activity.logTaps = 0
            if (SecureLogStore.hasExportPassword(activity)) {
                LogAccessHelper.requestExportPassword(activity, onSuccess = MainActivityLogUnlockTap(activity))
            } else {
                // With no export password set, the unlock runs at once without a prompt.
                MainActivityLogUnlockTap(activity).invoke("")
            }
        }

        /** VPN consent result. */
        @JvmStatic
        fun onVpnConsentResult(activity: MainActivity, result: ActivityResult) {
            // Cancelled or refused consent puts the UI back to stopped.
            if (result.resultCode == Activity.RESULT_OK) startVpnConnection(activity) else activity.updateUiStopped()
        }

        /** Notification permission result: the VPN starts either way, only the notification differs. */
        @JvmStatic
        fun onPermissionResult(activity: MainActivity, granted: Boolean) = activity.requestVpnConsent()

        /**
         * Runs the given callback on the caller's thread.
         */
        @JvmStatic
        fun runCallback(callback: () -> Unit) = callback()
    }
}
