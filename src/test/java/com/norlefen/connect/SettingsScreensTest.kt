/*
 * Clicks through the settings screens and checks what each choice leaves behind: the extras in the
 * launch intent VpnLaunchIntents builds, saved preferences, the PIN gate on MainActivity, the
 * theme of the next screen, the app picker's selection and the bypass editor's list. Text fields
 * are saved only when the activity pauses, so those tests call pause before reading. Dialogs are
 * read through Host.latestDialog, and list clicks go through Robolectric shadows.
 */
package com.norlefen.connect

import android.content.DialogInterface
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {
    /**
     * Rebuilt on each call, so every read reflects the settings at that moment.
     */
    private fun launch() = VpnLaunchIntents.build(Host.app)

    @Test
    fun mainSettingsControlsReachTheStartExtras() {
        val controller = Robolectric.buildActivity(MainSettingsActivity::class.java).setup()
        val s = controller.get()
        s.findViewById<TextView>(R.id.rbModeBlacklist).performClick()
        s.findViewById<TextView>(R.id.btnDnsAdguard).performClick()
        s.findViewById<CompoundButton>(R.id.swKillSwitch).performClick()
        s.findViewById<CompoundButton>(R.id.swBypassVpnSensitive).performClick()
        // The blacklist radio maps to PROXY_APP_MODE 1, the AdGuard button puts that preset's
        // string in DNS, and the bypass switch turns VPN-sensitive bypass off.
        assertEquals(1, launch().getIntExtra("PROXY_APP_MODE", -1))
        assertEquals(s.getString(R.string.dns_preset_adguard), launch().getStringExtra("DNS"))
        assertTrue(launch().getBooleanExtra("KILL_SWITCH", false))
        assertFalse(VpnSensitiveApps.isEnabled(s))
        // The VPN start takes the preset's value as one resolver address.
        PortalDefaults.vpnDnsServers(launch().getStringExtra("DNS")!!).forEach { java.net.InetAddress.getByName(it) }
        // The typed DNS replaces the preset only after pause saves the field.
        s.findViewById<TextInputEditText>(R.id.etDns).setText("9.9.9.9")
        controller.pause()
        assertEquals("9.9.9.9", launch().getStringExtra("DNS"))
        assertEquals(BuildConfig.VERSION_NAME, s.findViewById<TextView>(R.id.tvVersion).text.toString())
    }

    @Test
    fun pinSetupRefusesAMismatchThenIsAskedOnLaunch() {
        val s = Robolectric.buildActivity(MainSettingsActivity::class.java).setup().get()
        s.findViewById<CompoundButton>(R.id.swPinProtection).performClick()
        val dialog = Host.latestDialog()
        dialog.findViewById<TextInputEditText>(R.id.editPin1)!!.setText("2468")
        dialog.findViewById<TextInputEditText>(R.id.editPin2)!!.setText("2469")
        // A mismatched second PIN keeps the dialog open and leaves protection off; the matching
        // retry enables it and checks the switch.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(dialog.isShowing)
        assertFalse(PinHelper.isEnabled(s))
        dialog.findViewById<TextInputEditText>(R.id.editPin2)!!.setText("2468")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(PinHelper.isEnabled(s))
        assertTrue(s.findViewById<CompoundButton>(R.id.swPinProtection).isChecked)

        // Onboarding is marked done and the session flag is cleared, so MainActivity shows the PIN
        // prompt and has not yet set its main layout, hence no btnToggle.
        Host.prefs.edit().putBoolean(OnboardingActivity.PREF_DONE, true).commit()
        MainActivity.setPinVerifiedThisSession(false)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(Host.latestDialog().findViewById<TextInputEditText>(R.id.editPin) != null)
        assertEquals(null, main.findViewById<TextView>(R.id.btnToggle))
    }

    @Test
    fun themeChoiceAppliesToTheNextScreen() {
        val s = Robolectric.buildActivity(MainSettingsActivity::class.java).setup().get()
        s.findViewById<android.view.View>(R.id.btnThemeSelect).performClick()
        val dialog = Host.latestDialog()
        // List item 3 is the hacker theme, saved under PREF_THEME and applied by the next activity
        // created.
        shadowOf(dialog.listView).performItemClick(3)
        assertEquals("hacker", Host.prefs.getString(ThemeHelper.PREF_THEME, null))
        val next = Robolectric.buildActivity(AutostartSettingsActivity::class.java).setup().get()
        assertEquals(R.style.Theme_PortalConnect_Hacker, shadowOf(next).callGetThemeResId())
    }

    @Test
    fun autostartSwitchesAreWhatTheReceiversRead() {
        val controller = Robolectric.buildActivity(AutostartSettingsActivity::class.java).setup()
        val a = controller.get()
        a.findViewById<CompoundButton>(R.id.swAutoStartBoot).performClick()
        a.findViewById<CompoundButton>(R.id.swAutoWifi).performClick()
        a.findViewById<CompoundButton>(R.id.swAutoReconnect).performClick()
        a.findViewById<TextInputEditText>(R.id.etAutoWifiSsid).setText("home")
        // The switches save on click, but the SSID field is saved on pause.
        controller.pause()
        assertTrue(Host.prefs.getBoolean("AUTO_START_BOOT", false))
        assertTrue(Host.prefs.getBoolean("AUTO_WIFI", false))
        assertTrue(Host.prefs.getBoolean("AUTO_RECONNECT", false))
        assertEquals("home", Host.prefs.getString("AUTO_WIFI_SSID", null))
    }

    @Test
    fun appPickerSavesTheCheckedPackage() {
        Host.install("org.example.alpha", "org.example.beta")
        val a = Robolectric.buildActivity(AppSelectionActivity::class.java).setup().get()
        // The app list loads off the main thread, so the test waits for it and then runs the main
        // looper to deliver the results.
        Host.waitFor(what = "app list") { a.allApps.size >= 2 }
        ShadowLooper.idleMainLooper()
        // The screen's root holds the toolbar at index 0, the list at 1 and the save button at 2.
        val root = a.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as android.view.ViewGroup
        val list = root.getChildAt(1) as RecyclerView
        // A manual measure and layout makes the RecyclerView create its row views, which are then
        // searched by package.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.appPkg).text == "org.example.beta" }
        row.performClick()
        root.getChildAt(2).performClick()
        // Only the clicked package ends up in ALLOWED_APPS.
        assertEquals(arrayListOf("org.example.beta"), launch().getStringArrayListExtra("ALLOWED_APPS"))
        (root.getChildAt(0) as androidx.appcompat.widget.Toolbar).run { (0 until childCount).map { getChildAt(it) } }
            .first { it is android.widget.ImageButton }.performClick()
        // The toolbar's navigation button closes the picker.
        assertTrue(a.isFinishing)
    }

    @Test
    fun bypassEditorKeepsUncheckedKnownAppsAndAddsOtherInstalledOnes() {
        val known = "ru.ozon.app.android"
        Host.install(known, "org.example.extra")
        val s = Robolectric.buildActivity(MainSettingsActivity::class.java).setup().get()
        // Opens the bypass editor, clicks the named packages, records every row's checked state,
        // then confirms and runs the main looper.
        fun edit(vararg toggle: String): List<Pair<String, Boolean>> {
            s.findViewById<android.view.View>(R.id.btnEditVpnBypassApps).performClick()
            val dialog = Host.latestDialog()
            val items = (0 until dialog.listView.adapter.count).map { dialog.listView.adapter.getItem(it).toString() }
            toggle.forEach { shadowOf(dialog.listView).performItemClick(items.indexOf(it)) }
            val state = items.mapIndexed { i, pkg -> pkg to dialog.listView.isItemChecked(i) }
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            ShadowLooper.idleMainLooper()
            return state
        }
        // The known package starts checked, so one click unchecks it, while the extra installed
        // package becomes checked.
        assertTrue(edit(known, "org.example.extra").containsAll(listOf(known to false, "org.example.extra" to true)))
        // The unchecked known package is still listed and can be checked again, and the extra one
        // stays checked.
        assertTrue(edit(known).containsAll(listOf(known to true, "org.example.extra" to true)))
        assertEquals(setOf(known, "org.example.extra"), VpnSensitiveApps.installedPackages(s).toSet())
    }
}
