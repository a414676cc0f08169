/*
 * Shows the settings screen and keeps each control in step with the preferences file named
 * PortalDefaults.PREFS_NAME. onCreate applies the theme, opens the prefs and the view binding,
 * then hands off to SettingsRunnable. runContinueOnCreate fills the views from saved values, and
 * finishContinueOnCreate attaches the listeners. Because the listeners are attached after the
 * load, filling the views writes nothing back. Every click and switch handler is a static
 * companion function that takes the activity. The DNS field is saved on every pause and whenever a
 * preset is tapped, and the bypass-app count is refreshed on every resume.
 */
package com.norlefen.connect

import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.norlefen.connect.databinding.ActivityMainSettingsBinding

/**
 * Settings: app mode and apps, DNS, kill switch, PIN, bypass of VPN-sensitive apps, theme,
 * autostart, advanced, update check, support, links, version.
 */
class MainSettingsActivity : AppCompatActivity() {
    /**
     * Set in onCreate before any companion handler reads a view through it; touching it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityMainSettingsBinding
    /**
     * The same preferences file that PinHelper and ProxyVpnService open by name, so PIN and
     * session keys share it with the keys written here.
     */
    lateinit var prefs: SharedPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and before inflation; recreate() after a theme pick runs
        // onCreate again, and this call is where the saved choice is applied.
        ThemeHelper.applyTheme(this)
        super.onCreate(savedInstanceState)
        prefs = getSharedPreferences(PortalDefaults.PREFS_NAME, MODE_PRIVATE)
        binding = ActivityMainSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        SettingsRunnable(this, 1).run()
    }

    override fun onPause() {
        super.onPause()
        // The trimmed field is saved on every pause, so hand edits are kept without a save button.
        // An emptied field stores an empty string, and the getString default in
        // runContinueOnCreate then no longer applies, since that default is used only when the key
        // is absent.
        prefs.edit().putString("DNS", binding.etDns.text?.toString()?.trim().orEmpty()).apply()
    }

    override fun onResume() {
        super.onResume()
        // Recomputed on each resume so the label follows changes to the configured list;
        // onBypassAppsClick also calls onResume after saving for the same reason.
        binding.tvVpnBypassCount.text =
            getString(R.string.vpn_bypass_apps_count, VpnSensitiveApps.configuredPackages(this).size)
    }

    private fun showHelp(textRes: Int) {
        MaterialAlertDialogBuilder(this).setTitle(R.string.help_mode_title).setMessage(textRes)
            .setPositiveButton(android.R.string.ok, null).show()
    }

    /**
     * ACTION_VIEW with no app able to handle it throws; any exception becomes a short toast
     * instead of a crash.
     */
    private fun openLink(url: String) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (_: Exception) {
            Toast.makeText(this, R.string.error_open_link, Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        const val LINK_CHANNEL = "https://t.me/kiberportal"
        const val LINK_CHAT = "https://t.me/mixkiberportal"
        /**
         * A mode's position in this list is the number stored as PROXY_APP_MODE: 0, 1 and 2 stand
         * for these three radio ids in order, so reordering the list changes the meaning of saved
         * values.
         */
        private val MODE_IDS = listOf(R.id.rbModeWhitelist, R.id.rbModeBlacklist, R.id.rbModeWhitelistDisallowed)

        /** Loads the saved values into the views, then wires them. */
        @JvmStatic
        fun runContinueOnCreate(activity: MainSettingsActivity) = with(activity.binding) {
            activity.setSupportActionBar(toolbar)
            toolbar.setTitle(R.string.settings_title)
            toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
            // A stored value outside 0..2, for example 5, falls back to the first radio button
            // instead of throwing.
            rgAppMode.check(MODE_IDS.getOrElse(activity.prefs.getInt("PROXY_APP_MODE", 0)) { MODE_IDS[0] })
            etDns.setText(activity.prefs.getString("DNS", "8.8.8.8"))
            swKillSwitch.isChecked = activity.prefs.getBoolean("KILL_SWITCH", false)
            swBypassVpnSensitive.isChecked = VpnSensitiveApps.isEnabled(activity)
            tvVersion.text = BuildConfig.VERSION_NAME
            // refreshPinState sets the PIN switch with its listener detached, so loading the state
            // does not open the setup dialog.
            refreshPinState(activity)
            SettingsRunnable(activity, 0).run()
        }

        /** The listeners, set after loading so that loading saves nothing. */
        @JvmStatic
        fun finishContinueOnCreate(activity: MainSettingsActivity) = with(activity.binding) {
            // indexOf gives -1 for an id not in MODE_IDS, such as the -1 a cleared group reports;
            // coerceAtLeast turns that into mode 0.
            rgAppMode.setOnCheckedChangeListener { _, id ->
                activity.prefs.edit().putInt("PROXY_APP_MODE", MODE_IDS.indexOf(id).coerceAtLeast(0)).apply()
            }
            // Each number passed to SettingsClickListener here is different, and two buttons given
            // the same number would share one listener selector.
            toolbar.setNavigationOnClickListener(SettingsClickListener(activity, 0))
            btnSelectApps.setOnClickListener(SettingsClickListener(activity, 1))
            btnAdvanced.setOnClickListener(SettingsClickListener(activity, 2))
            btnThemeSelect.setOnClickListener(SettingsClickListener(activity, 3))
            btnAutostart.setOnClickListener(SettingsClickListener(activity, 4))
            btnCheckUpdate.setOnClickListener(SettingsClickListener(activity, 5))
            ivHelpAppMode.setOnClickListener(SettingsClickListener(activity, 6))
            btnLinkKiberportal.setOnClickListener(SettingsClickListener(activity, 7))
            btnDnsCloudflare.setOnClickListener(SettingsClickListener(activity, 8))
            btnEditVpnBypassApps.setOnClickListener(SettingsClickListener(activity, 9))
            btnDnsGoogle.setOnClickListener(SettingsClickListener(activity, 10))
            btnDnsAdguard.setOnClickListener(SettingsClickListener(activity, 11))
            btnSupportProject.setOnClickListener(SettingsClickListener(activity, 12))
            btnLinkMixKiberportal.setOnClickListener(SettingsClickListener(activity, 13))
            ivHelpBypassVpnSensitive.setOnClickListener(SettingsClickListener(activity, 14))
            swBypassVpnSensitive.setOnCheckedChangeListener(SettingsCheckedListener(activity, 0))
            swKillSwitch.setOnCheckedChangeListener(SettingsCheckedListener(activity, 1))
            // Uses the same selector 2 that refreshPinState reattaches, so both paths leave the
            // switch with an equal listener.
            swPinProtection.setOnCheckedChangeListener(SettingsCheckedListener(activity, 2))
        }

        /** The PIN switch follows whether a PIN is set (a cancelled setup turns it back off). */
        @JvmStatic
        fun refreshPinState(activity: MainSettingsActivity) {
            val sw = activity.binding.swPinProtection
            // Detached first because setting isChecked fires the change listener; otherwise
            // syncing the switch would call onPinProtectionChanged and clear the PIN or start a
            // new setup.
            sw.setOnCheckedChangeListener(null)
            // isEnabled needs both the flag and a stored hash, so after a cancelled setup nothing
            // is saved and the switch comes back off.
            sw.isChecked = PinHelper.isEnabled(activity)
            sw.setOnCheckedChangeListener(SettingsCheckedListener(activity, 2))
        }

        @JvmStatic
        fun closeSettings(activity: MainSettingsActivity) = activity.finish()

        @JvmStatic
        fun onBackClick(activity: MainSettingsActivity, view: View) = SettingsRunnable(activity, 3).run()

        @JvmStatic
        fun onSelectAppsClick(activity: MainSettingsActivity, view: View) =
            activity.startActivity(Intent(activity, AppSelectionActivity::class.java))

        @JvmStatic
        fun onAdvancedClick(activity: MainSettingsActivity, view: View) =
            activity.startActivity(Intent(activity, AdvancedSettingsActivity::class.java))

        @JvmStatic
        fun onThemeClick(activity: MainSettingsActivity, view: View) {
            // Row i of this list selects ThemeHelper.THEMES[i] in onSettingsDialogClick, so the
            // two lists must be in the same order, and THEMES needs at least these six entries.
            val names = listOf(R.string.theme_default, R.string.theme_amoled, R.string.theme_glass,
                R.string.theme_hacker, R.string.theme_pink, R.string.theme_white).map { activity.getString(it) }
            // indexOfFirst gives -1 when the current theme is not in THEMES, and -1 as the checked
            // item shows no row selected.
            val current = ThemeHelper.THEMES.indexOfFirst { it.first == ThemeHelper.current(activity) }
            MaterialAlertDialogBuilder(activity)
                .setTitle(R.string.theme_select)
                .setSingleChoiceItems(names.toTypedArray(), current, SettingsDialogClickListener(activity, 2))
                .show()
        }

        /** Theme chosen: saved, and the screen recreated in it. */
        @JvmStatic
        fun onSettingsDialogClick(activity: MainSettingsActivity, dialog: DialogInterface, which: Int) {
            // commit writes synchronously, so the new value is stored before recreate() rebuilds
            // the activity and applies the theme again.
            activity.prefs.edit().putString(ThemeHelper.PREF_THEME, ThemeHelper.THEMES[which].first).commit()
            dialog.dismiss()
            activity.recreate()
        }

        @JvmStatic
        fun onAutostartClick(activity: MainSettingsActivity, view: View) =
            activity.startActivity(Intent(activity, AutostartSettingsActivity::class.java))

        @JvmStatic
        fun onCheckUpdateClick(activity: MainSettingsActivity, view: View) {
            // A plain message dialog with no buttons, used as a progress indicator;
            // showUpdateResult dismisses it whatever the outcome.
            val checking = android.app.AlertDialog.Builder(activity).setMessage(R.string.update_checking).show()
            // runOnUiThread keeps the dismissal, toasts and update dialog on the main thread,
            // whatever thread the checker calls back on.
            UpdateChecker.check(activity) { info ->
                activity.runOnUiThread(UpdatePromptRunnable(checking, info, activity, 0))
            }
        }

        @JvmStatic
        fun showUpdateResult(checking: android.app.AlertDialog, info: UpdateChecker.UpdateInfo?, activity: MainSettingsActivity) {
            checking.dismiss()
            // null means the check failed. A remote versionCode equal to or lower than the
            // installed one (42 against 42, for example) counts as up to date. Only a strictly
            // higher code opens the update dialog.
            when {
                info == null -> Toast.makeText(activity, R.string.update_error, Toast.LENGTH_LONG).show()
                info.versionCode <= BuildConfig.VERSION_CODE ->
                    Toast.makeText(activity, R.string.update_latest, Toast.LENGTH_LONG).show()
                else -> UpdateChecker.showUpdateDialog(activity, info)
            }
        }

        @JvmStatic
        fun onAppModeHelpClick(activity: MainSettingsActivity, view: View) = activity.showHelp(R.string.app_selector_desc)

        @JvmStatic
        fun onChannelLinkClick(activity: MainSettingsActivity, view: View) = activity.openLink(LINK_CHANNEL)

        @JvmStatic
        fun onDnsCloudflareClick(activity: MainSettingsActivity, view: View) = setDns(activity, R.string.dns_preset_cloudflare)

        @JvmStatic
        fun onDnsGoogleClick(activity: MainSettingsActivity, view: View) = setDns(activity, R.string.dns_preset_google)

        @JvmStatic
        fun onDnsAdguardClick(activity: MainSettingsActivity, view: View) = setDns(activity, R.string.dns_preset_adguard)

        /**
         * Fills the field and saves the pref at once, so the preset is stored before the screen is
         * left; onPause later saves the same field text again.
         */
        private fun setDns(activity: MainSettingsActivity, preset: Int) {
            val dns = activity.getString(preset)
            activity.binding.etDns.setText(dns)
            activity.prefs.edit().putString("DNS", dns).apply()
        }

        /** The bypass list editor: every installed app, the configured ones checked. */
        @JvmStatic
        fun onBypassAppsClick(activity: MainSettingsActivity, view: View) {
            // This app is left out, and the names are sorted so the order is fixed before the
            // checked array is built against it by index.
            val installed = activity.packageManager.getInstalledApplications(0).map { it.packageName }
                .filter { it != activity.packageName }.sorted()
            val selected = VpnSensitiveApps.selectionForEditor(activity)
            // Shares its indexes with installed; the multi-choice callback flips entries in place,
            // and the save button reads them back through filterIndexed.
            val checked = BooleanArray(installed.size) { installed[it] in selected }
            MaterialAlertDialogBuilder(activity)
                .setTitle(R.string.vpn_bypass_apps_title)
                .setMultiChoiceItems(installed.toTypedArray(), checked) { _, i, on -> checked[i] = on }
                .setPositiveButton(R.string.btn_save) { _, _ ->
                    VpnSensitiveApps.saveUserSelection(activity, installed.filterIndexed { i, _ -> checked[i] }.toSet())
                    Toast.makeText(activity, R.string.vpn_bypass_apps_saved, Toast.LENGTH_SHORT).show()
                    // Called directly to rerun the bypass count refresh after saving.
                    activity.onResume()
                }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }

        @JvmStatic
        fun onSupportClick(activity: MainSettingsActivity, view: View) = SupportDialog.show(activity)

        @JvmStatic
        fun onChatLinkClick(activity: MainSettingsActivity, view: View) = activity.openLink(LINK_CHAT)

        @JvmStatic
        fun onBypassVpnSensitiveHelpClick(activity: MainSettingsActivity, view: View) = activity.showHelp(R.string.help_bypass_vpn_sensitive)

        @JvmStatic
        fun onBypassVpnSensitiveChanged(activity: MainSettingsActivity, button: CompoundButton, checked: Boolean) {
            activity.prefs.edit().putBoolean(VpnSensitiveApps.PREF_BYPASS, checked).apply()
        }

        @JvmStatic
        fun onKillSwitchChanged(activity: MainSettingsActivity, button: CompoundButton, checked: Boolean) {
            activity.prefs.edit().putBoolean("KILL_SWITCH", checked).apply()
        }

        /** PIN protection: on asks a new PIN (cancel turns it back off), off clears it. */
        @JvmStatic
        fun onPinProtectionChanged(activity: MainSettingsActivity, button: CompoundButton, checked: Boolean) {
            // Switching off removes salt and hash and clears the flag in one commit.
            if (!checked) {
                PinHelper.clearPin(activity)
                return
            }
            // The same callback serves both outcomes; whether the switch ends on or off depends on
            // whether savePin ran before it.
            val refresh: () -> Unit = { SettingsRunnable(activity, 2).run() }
            PinHelper.showSetupDialog(activity, refresh, refresh)
        }
    }
}
