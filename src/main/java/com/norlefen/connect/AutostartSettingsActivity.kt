/*
 * Edits the autostart preferences: the boot, Wi-Fi and reconnect switches and the Wi-Fi network
 * name. On create, a startup task is run with index 0, and another with index 1 when the screen
 * pauses. Each switch writes its key with apply() as soon as it changes. The Wi-Fi switch also
 * turns the name field on or off. The name is written only by saveWifiSsid, trimmed, never on each
 * keystroke.
 */
package com.norlefen.connect

import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatActivity
import com.norlefen.connect.databinding.ActivityAutostartSettingsBinding

/** Autostart: on boot (AUTO_START_BOOT), on Wi-Fi (AUTO_WIFI, AUTO_WIFI_SSID), AUTO_RECONNECT. */
class AutostartSettingsActivity : AppCompatActivity() {
    /**
     * Set in onCreate before the startup task runs, and the companion helpers read it.
     */
    lateinit var binding: ActivityAutostartSettingsBinding
    /**
     * The same preferences file as the rest of the app, so the values saved here are the ones the
     * other components read.
     */
    lateinit var prefs: SharedPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeHelper.applyTheme(this)
        super.onCreate(savedInstanceState)
        prefs = getSharedPreferences(PortalDefaults.PREFS_NAME, MODE_PRIVATE)
        binding = ActivityAutostartSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.setTitle(R.string.pref_autostart_menu)
        binding.toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
        // The listener with index 0 is attached to the toolbar's back arrow.
        binding.toolbar.setNavigationOnClickListener(NavigationClickListener(this, 0))
        // Runs after the binding and prefs exist, because the helpers it may call use both.
        AutostartStartupTask(this, 0).run()
    }

    override fun onPause() {
        super.onPause()
        // Runs on every pause, including when the screen closes or goes to the background.
        AutostartStartupTask(this, 1).run()
    }

    companion object {
        /** Loads the saved values, then wires the switches (so loading does not save). */
        @JvmStatic
        fun loadSettings(activity: AutostartSettingsActivity) = with(activity.binding) {
            // Missing keys read as false, so a fresh install shows every switch off.
            swAutoStartBoot.isChecked = activity.prefs.getBoolean("AUTO_START_BOOT", false)
            swAutoWifi.isChecked = activity.prefs.getBoolean("AUTO_WIFI", false)
            swAutoReconnect.isChecked = activity.prefs.getBoolean("AUTO_RECONNECT", false)
            etAutoWifiSsid.setText(activity.prefs.getString("AUTO_WIFI_SSID", ""))
            // The name field is editable only while Wi-Fi autostart is on.
            etAutoWifiSsid.isEnabled = swAutoWifi.isChecked
            // Listener indices: 0 for boot, 1 for Wi-Fi, 2 for reconnect.
            swAutoStartBoot.setOnCheckedChangeListener(AutostartCheckListener(activity, 0))
            swAutoWifi.setOnCheckedChangeListener(AutostartCheckListener(activity, 1))
            swAutoReconnect.setOnCheckedChangeListener(AutostartCheckListener(activity, 2))
        }

        /** Saves the SSID field. */
        @JvmStatic
        fun saveWifiSsid(activity: AutostartSettingsActivity) {
            // Null text is saved as an empty string, and spaces around the name are trimmed.
            activity.prefs.edit()
                .putString("AUTO_WIFI_SSID", activity.binding.etAutoWifiSsid.text?.toString()?.trim().orEmpty())
                .apply()
        }

        @JvmStatic
        fun onBootToggled(activity: AutostartSettingsActivity, button: CompoundButton, checked: Boolean) {
            activity.prefs.edit().putBoolean("AUTO_START_BOOT", checked).apply()
        }

        @JvmStatic
        fun onWifiToggled(activity: AutostartSettingsActivity, button: CompoundButton, checked: Boolean) {
            // apply() writes in the background, and the switch takes effect without a save button.
            activity.prefs.edit().putBoolean("AUTO_WIFI", checked).apply()
            // Keeps the name field in step with the switch, as loadSettings does at start.
            activity.binding.etAutoWifiSsid.isEnabled = checked
        }

        @JvmStatic
        fun onReconnectToggled(activity: AutostartSettingsActivity, button: CompoundButton, checked: Boolean) {
            // Only stores the flag; this screen does nothing else with it.
            activity.prefs.edit().putBoolean("AUTO_RECONNECT", checked).apply()
        }

        @JvmStatic
        fun onBackClick(activity: AutostartSettingsActivity, view: View) = activity.finish()
    }
}
