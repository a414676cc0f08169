/*
 * Drives the app end to end under Robolectric and prints what each screen shows, with no
 * assertions. A first MainActivity only reports which activity it opened. Onboarding is then
 * clicked through, and a fresh MainActivity picks EU and toggles on, and the consent request is
 * answered. Robolectric does not run started services by itself, so the test builds
 * ProxyVpnService from the intent the app queued and delivers start id 1, then start id 2 for the
 * stop.
 */
package com.norlefen.connect

import android.widget.RadioButton
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The start: the app as a user runs it, under Robolectric, with the stand-in binaries of stubs/.
 * First launch (onboarding), then the main screen: region EU, power button, VPN consent, and what
 * the screen shows as the service answers; then the power button again.
 * Run with: mvn -q test -Dtest=PortalStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
class PortalStart {
    /**
     * Prints the toggle label, status, server, elapsed time and both traffic counters in one line,
     * tagged with the moment, so each stage can be compared in the console.
     */
    private fun show(main: MainActivity, moment: String) {
        fun t(id: Int) = main.findViewById<TextView>(id).text
        println("[$moment] button=${t(R.id.btnToggle)} status=${t(R.id.tvConnectionStatus)} ${t(R.id.tvServer)} " +
            "time=${t(R.id.tvConnectionTime)} in=${t(R.id.tvTrafficIn)} out=${t(R.id.tvTrafficOut)}")
    }

    @Test
    fun start() {
        Host.installNatives()
        val first = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The first launch is checked only for the class of the activity it started.
        println("first launch opens: " + shadowOf(first).nextStartedActivity.component?.shortClassName)
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        // Two Next clicks page past the first screens, and the start button only follows them.
        repeat(2) { onboarding.findViewById<TextView>(R.id.btnOnboardingNext).performClick() }
        onboarding.findViewById<TextView>(R.id.btnOnboardingStart).performClick()

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<RadioButton>(R.id.rbEU).performClick()
        show(main, "start")
        main.findViewById<TextView>(R.id.btnToggle).performClick()
        // The toggle asks for VPN consent through a result request, and answering RESULT_OK plays
        // the user's acceptance; if no request was queued, nothing is answered.
        shadowOf(main).nextStartedActivityForResult?.let {
            shadowOf(main).receiveResult(it.intent, android.app.Activity.RESULT_OK, null)
        }
        show(main, "tapped")
        // The start intent the activity queued on the application builds the service by hand,
        // which is then created and given start id 1.
        val service = Robolectric.buildService(ProxyVpnService::class.java, shadowOf(Host.app).nextStartedService)
            .create().startCommand(0, 1)
        // Connected means the service reports running and the main screen has stopped waiting for
        // traffic; a non-empty tvTrafficIn then marks the first traffic update.
        Host.waitFor(what = "connected") { ServiceState.isRunning(Host.app) && !main.waitingForTraffic }
        Host.waitFor(seconds = 3, what = "a traffic tick") { main.findViewById<TextView>(R.id.tvTrafficIn).text.isNotEmpty() }
        show(main, "connected")
        val nm = Host.app.getSystemService(android.app.NotificationManager::class.java)
        println("notification: " + shadowOf(nm).allNotifications.lastOrNull()?.extras?.getCharSequence("android.title"))
        println("log:\n" + main.findViewById<TextView>(R.id.tvLog).text)

        main.findViewById<TextView>(R.id.btnToggle).performClick()
        // The second toggle queues a stop intent, which goes to the same service instance as start
        // id 2; the button label returning to btn_start marks the stopped screen.
        service.withIntent(shadowOf(Host.app).nextStartedService).startCommand(0, 2)
        Host.waitFor(what = "stopped") { main.findViewById<TextView>(R.id.btnToggle).text == main.getString(R.string.btn_start) }
        show(main, "stopped")
    }
}
