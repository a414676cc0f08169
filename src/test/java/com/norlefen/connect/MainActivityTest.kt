/*
 * Robolectric tests of MainActivity: the onboarding gate, start and stop through ProxyVpnService,
 * latency probes, log broadcasts and the PIN gate. Most tests mark onboarding as done in prefs
 * before building the activity. Robolectric only records the services an app starts, so the test
 * builds ProxyVpnService itself from that recorded intent and feeds it start commands.
 * Host.waitFor keeps running the main looper until the views show the expected result.
 */
package com.norlefen.connect

import android.content.DialogInterface
import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.textfield.TextInputEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * commit stores the flag synchronously, so the activity's setup already reads it.
     */
    private fun onboarded() = Host.prefs.edit().putBoolean(OnboardingActivity.PREF_DONE, true).commit()

    private fun text(activity: MainActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun firstLaunchShowsOnboardingThenMain() {
        // Without the onboarding flag, MainActivity starts OnboardingActivity and finishes itself.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val next = shadowOf(Host.app).nextStartedActivity
        assertEquals(OnboardingActivity::class.java.name, next.component!!.className)
        assertTrue(main.isFinishing)
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, next).setup().get()
        // Two Next clicks are expected to reach the page that has the Start button.
        repeat(2) { onboarding.findViewById<TextView>(R.id.btnOnboardingNext).performClick() }
        ShadowLooper.idleMainLooper()
        onboarding.findViewById<TextView>(R.id.btnOnboardingStart).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(Host.app).nextStartedActivity.component!!.className)
        assertTrue(Host.prefs.getBoolean(OnboardingActivity.PREF_DONE, false))
    }

    @Test
    fun connectAndDisconnectFollowTheService() {
        onboarded()
        Host.installNatives()
        // Region rbAS is expected to be sent as COUNTRY "AS"; the non-default bind address is
        // checked later in the core's log line.
        Host.prefs.edit().putInt("COUNTRY_ID", R.id.rbAS).putString("BIND_ADDRESS", "127.0.0.1:18181").commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(activity.getString(R.string.btn_start), text(activity, R.id.btnToggle))
        activity.findViewById<TextView>(R.id.btnToggle).performClick()
        // The user accepts the VPN consent.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, android.app.Activity.RESULT_OK, null)
        assertEquals(activity.getString(R.string.status_connecting), text(activity, R.id.tvConnectionStatus))
        val start = shadowOf(Host.app).nextStartedService
        assertEquals("AS", start.getStringExtra("COUNTRY"))
        // The service is created from the intent the activity started and given start id 1.
        val service = Robolectric.buildService(ProxyVpnService::class.java, start).create().startCommand(0, 1)
        Host.waitFor(what = "connected") { text(activity, R.id.tvConnectionStatus) == activity.getString(R.string.status_connected) }
        assertEquals(activity.getString(R.string.btn_stop), text(activity, R.id.btnToggle))
        assertTrue(text(activity, R.id.tvServer).contains(activity.getString(R.string.region_as)))
        Host.waitFor(what = "core log line") { text(activity, R.id.tvLog).contains("listening on 127.0.0.1:18181") }
        assertNotNull(shadowOf(service.get()).lastForegroundNotification)
        // A second activity opened while connected shows the elapsed time as three two-digit
        // groups.
        val reopened = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        assertTrue(text(reopened, R.id.tvConnectionTime).matches(Regex("\\d\\d:\\d\\d:\\d\\d")))

        // The stop click starts the service again; that intent is delivered to the same service
        // with start id 2.
        activity.findViewById<TextView>(R.id.btnToggle).performClick()
        service.withIntent(shadowOf(Host.app).nextStartedService).startCommand(0, 2)
        Host.waitFor(what = "stopped") { text(activity, R.id.btnToggle) == activity.getString(R.string.btn_start) }
        assertFalse(ServiceState.isRunning(Host.app))
        assertEquals(activity.getString(R.string.status_disconnected), text(activity, R.id.tvConnectionStatus))
    }

    @Test
    fun latencyTestFillsTheRegionsAndNamesTheBestForAuto() {
        onboarded()
        // The EU and AM probes point at sockets that stay open, while the AS port is bound and
        // then closed, so connecting to it should fail.
        ServerSocket(0).use { eu ->
            ServerSocket(0).use { am ->
                val closed = ServerSocket(0).also { it.close() }.localPort
                Host.prefs.edit().putInt("COUNTRY_ID", R.id.rbAuto).putString("PING_PROBES", "EU=127.0.0.1:${eu.localPort},AS=127.0.0.1:$closed,AM=127.0.0.1:${am.localPort}").commit()
                val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
                activity.findViewById<TextView>(R.id.btnTestLatency).performClick()
                // The button is enabled again only once the latency test has finished.
                Host.waitFor(what = "latency results") { activity.findViewById<TextView>(R.id.btnTestLatency).isEnabled }
                assertTrue(text(activity, R.id.tvPingEU).endsWith("мс"))
                assertTrue(text(activity, R.id.tvPingAM).endsWith("мс"))
                assertEquals(activity.getString(R.string.ping_failed), text(activity, R.id.tvPingAS))
                // With Auto selected, its label gains the region_auto text followed by a colon,
                // and then the best region.
                assertTrue(text(activity, R.id.rbAuto).startsWith(activity.getString(R.string.region_auto) + ":"))
                // The failed AS probe also leaves an error entry in prefs.
                assertTrue(Host.prefs.contains("PING_AS_ERR"))
            }
        }
    }

    @Test
    fun logShowsNewLinesAndClears() {
        onboarded()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The line goes into the store first; the ACTION_LOG broadcast, limited to this package,
        // makes the activity show it.
        SecureLogStore.append("core: hello")
        Host.app.sendBroadcast(Intent(ProxyVpnService.ACTION_LOG).setPackage(Host.app.packageName))
        Host.waitFor(what = "log line") { text(activity, R.id.tvLog).contains("core: hello") }
        // ACTION_CLEAR_LOG empties both the view and the stored session log.
        Host.app.sendBroadcast(Intent(ProxyVpnService.ACTION_CLEAR_LOG).setPackage(Host.app.packageName))
        Host.waitFor(what = "cleared log") { text(activity, R.id.tvLog).isEmpty() }
        assertEquals("", SecureLogStore.sessionLog())
    }

    @Test
    fun aSetPinIsAskedOnLaunchAndAWrongOneRefused() {
        onboarded()
        // The session flag is static, so it is reset here in case an earlier test already verified
        // a PIN.
        PinHelper.savePin(Host.app, "4321")
        MainActivity.setPinVerifiedThisSession(false)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val input = dialog.findViewById<TextInputEditText>(R.id.editPin)!!
        input.setText("1111")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(activity.getString(R.string.pin_error_wrong), ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
        // The main layout is not inflated while the PIN is pending, so the toggle button does not
        // exist yet.
        assertEquals(null, activity.findViewById<TextView>(R.id.btnToggle))
        input.setText("4321")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        // Once the correct PIN is entered and the looper is idled, the main layout is shown.
        assertNotNull(activity.findViewById<TextView>(R.id.btnToggle))
    }
}
