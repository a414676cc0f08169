/*
 * Settings screen that loads the proxy core's settings from SharedPreferences into text fields,
 * switches and two spinners, validates and saves them, and previews the core command line built
 * from the values on screen. onCreate must set prefs and binding before anything touches fields or
 * switches, because both lazy lists read binding. It also loads the values before attaching any
 * listener, so the load itself fires no handlers. Click, check and result listeners are objects
 * built from the activity and an index. The companion's @JvmStatic functions take the activity as
 * their first argument and act on its binding and prefs. Log actions and the export password
 * dialog go through behindPassword.
 */
package com.norlefen.connect

import android.content.ClipData
import android.content.ClipboardManager
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import android.widget.CompoundButton
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.norlefen.connect.databinding.ActivityAdvancedSettingsBinding
import org.json.JSONObject

/**
 * Advanced settings: proxy core fields and switches, verbosity and DNS strategy, the command
 * preview, routes, whitelist preset, settings JSON export/import and the log actions.
 */
class AdvancedSettingsActivity : AppCompatActivity() {
    /**
     * Set in onCreate; since it is lateinit, reading it any earlier throws.
     */
    lateinit var binding: ActivityAdvancedSettingsBinding
    lateinit var prefs: SharedPreferences

    /**
     * Launchers are registered as property initializers, so they exist before the activity starts,
     * as the Activity Result API requires. Each launcher's listener gets its own index.
     */
    @Suppress("UNCHECKED_CAST")
    private val saveLogLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), AdvancedSettingsResultListener(this, 0) as ActivityResultCallback<ActivityResult>
    )
    @Suppress("UNCHECKED_CAST")
    private val exportLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), AdvancedSettingsResultListener(this, 1) as ActivityResultCallback<ActivityResult>
    )
    @Suppress("UNCHECKED_CAST")
    private val importLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), AdvancedSettingsResultListener(this, 2) as ActivityResultCallback<ActivityResult>
    )

    /** Text fields and the keys they are saved under. */
    val fields: List<Triple<String, TextInputLayout, TextInputEditText>> by lazy {
        // Built on first use from binding, which onCreate must already have set. The order of the
        // triples is the order used by load, save, reset, export and import.
        with(binding) {
            listOf(
                Triple("BIND_ADDRESS", tilBindAddress, etBindAddress),
                Triple("API_ADDRESS", tilApiAddress, etApiAddress),
                Triple("API_GEOBLOCK_PROXY", tilApiGeoblockProxy, etApiGeoblockProxy),
                Triple("FAKE_SNI", tilFakeSni, etFakeSni),
                Triple("UPSTREAM_PROXY", tilUpstreamProxy, etUpstreamProxy),
                Triple("BOOTSTRAP_DNS", tilBootstrapDns, etBootstrapDns),
                Triple("TEST_URL", tilTestUrl, etTestUrl),
            )
        }
    }

    /** Switches and their keys. */
    val switches by lazy {
        // Each pair's position in this list is the index its check listener receives in onCreate.
        with(binding) {
            listOf(
                "SOCKS_MODE" to swSocksMode, "PROXY_ONLY" to swProxyOnly, "MANUAL_CMD_MODE" to swManualMode,
                "UPSTREAM_PROXY_AUTO" to swUpstreamProxyAuto, "EXCLUDE_LAN" to swExcludeLan, "IPV6_ENABLED" to swIpv6,
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and inflation, so whatever it applies to the activity is in
        // place before any view is made.
        ThemeHelper.applyTheme(this)
        super.onCreate(savedInstanceState)
        // Every read and write on this screen goes to this one preferences file.
        prefs = getSharedPreferences(PortalDefaults.PREFS_NAME, MODE_PRIVATE)
        binding = ActivityAdvancedSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setTitle(R.string.advanced_settings_title)
        binding.toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
        // The spinners show label arrays; on save, the stored numbers come from the matching value
        // arrays by position.
        binding.spVerbosity.adapter = ArrayAdapter.createFromResource(this, R.array.verbosity_levels, android.R.layout.simple_spinner_dropdown_item)
        binding.spDnsStrategy.adapter = ArrayAdapter.createFromResource(this, R.array.dns_strategy_labels, android.R.layout.simple_spinner_dropdown_item)
        // Values are loaded before the listeners below exist, so setting texts and switches here
        // triggers no handler.
        loadValues(this)
        with(binding) {
            val clicks = listOf<View>(btnSave, btnReset, btnRoutes, btnWhitelistPreset, btnCopyLog, btnSaveLog, btnClearLog,
                ivHelpCmdArgs, ivHelpDnsStrategy, ivHelpExcludeLan, ivHelpIpv6, ivHelpManualMode, ivHelpProxyOnly,
                ivHelpSocksMode, ivHelpUpstreamProxyAuto, ivHelpVerbosity)
            // Index 0 is the toolbar's back arrow. The views in clicks get 1 to 16 in list order
            // and the three end icons get 17 to 19, so reordering the list changes the index each
            // view sends.
            toolbar.setNavigationOnClickListener(AdvancedSettingsClickListener(this@AdvancedSettingsActivity, 0))
            clicks.forEachIndexed { i, v -> v.setOnClickListener(AdvancedSettingsClickListener(this@AdvancedSettingsActivity, i + 1)) }
            tilBindAddress.setEndIconOnClickListener(AdvancedSettingsClickListener(this@AdvancedSettingsActivity, 17))
            tilUpstreamProxy.setEndIconOnClickListener(AdvancedSettingsClickListener(this@AdvancedSettingsActivity, 18))
            tilApiGeoblockProxy.setEndIconOnClickListener(AdvancedSettingsClickListener(this@AdvancedSettingsActivity, 19))
            // Each switch's check listener gets the switch's position in switches as its index.
            switches.forEachIndexed { i, (_, sw) -> sw.setOnCheckedChangeListener(AdvancedSettingsCheckListener(this@AdvancedSettingsActivity, i)) }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.advanced_settings_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The export password item runs behind the current password, when one is set.
        if (item.itemId == R.id.action_export_password) {
            behindPassword { LogAccessHelper.showChangeExportPasswordDialog(this) }
            return true
        }
        // Export and import start their picker inside also. A non-null intent marks the item as
        // handled; other items fall through to super.
        val intent = when (item.itemId) {
            R.id.action_export_json -> Intent(Intent.ACTION_CREATE_DOCUMENT).setType("application/json")
                .putExtra(Intent.EXTRA_TITLE, "portal_settings.json").also { exportLauncher.launch(it) }
            R.id.action_import_json -> Intent(Intent.ACTION_OPEN_DOCUMENT).setType("application/json")
                .addCategory(Intent.CATEGORY_OPENABLE).also { importLauncher.launch(it) }
            else -> null
        }
        return intent != null || super.onOptionsItemSelected(item)
    }

    /**
     * text is a string resource id, shown in a dialog with only an OK button.
     */
    private fun help(text: Int) {
        MaterialAlertDialogBuilder(this).setTitle(R.string.help_mode_title).setMessage(text)
            .setPositiveButton(android.R.string.ok, null).show()
    }

    /** Runs a log action, first asking the export password when one is set. */
    private fun behindPassword(action: () -> Unit) {
        // With a password set, the action runs only from the success callback; without one it runs
        // at once.
        if (SecureLogStore.hasExportPassword(this)) {
            LogAccessHelper.requestExportPassword(this, onSuccess = { action() })
        } else {
            action()
        }
    }

    companion object {
        private val HOST_PORT = Regex("^[A-Za-z0-9.\\-\\[\\]:]+:\\d{1,5}$")
        private val PROXY_URL = Regex("^(https?|socks5h?)://([^@/]+@)?[A-Za-z0-9.\\-\\[\\]]+:\\d{1,5}/?$")
        /**
         * Any http or https URL that contains no whitespace.
         */
        private val HTTP_URL = Regex("^https?://\\S+$")

        /** The error string for a field value, or null when it may be saved. */
        fun validate(key: String, value: String): Int? = when {
            // Branch order matters: the two address keys must be non-empty, every other empty
            // value is accepted, and only after that are formats checked. API_ADDRESS, FAKE_SNI
            // and BOOTSTRAP_DNS have no format rule.
            key in listOf("BIND_ADDRESS", "API_ADDRESS") && value.isEmpty() -> R.string.err_required
            value.isEmpty() -> null
            key == "BIND_ADDRESS" && !HOST_PORT.matches(value) -> R.string.err_invalid_format
            key in listOf("UPSTREAM_PROXY", "API_GEOBLOCK_PROXY") && !PROXY_URL.matches(value) -> R.string.err_invalid_format
            key == "TEST_URL" && !HTTP_URL.matches(value) -> R.string.err_invalid_format
            else -> null
        }

        @JvmStatic
        fun loadValues(activity: AdvancedSettingsActivity) = with(activity) {
            // Fields fall back to defaultOf and switches to false.
            for ((key, _, et) in fields) et.setText(prefs.getString(key, defaultOf(key)))
            for ((key, sw) in switches) sw.isChecked = prefs.getBoolean(key, false)
            // The stored number is looked up as text in the value array, so a stored 2 selects the
            // index of "2". A number not in the array gives -1, which is raised to the first
            // entry.
            val verbosity = resources.getStringArray(R.array.verbosity_values).indexOf(prefs.getInt("VERBOSITY", PortalDefaults.DEFAULT_VERBOSITY).toString())
            binding.spVerbosity.setSelection(verbosity.coerceAtLeast(0))
            // The stored strategy is used directly as the spinner position, with 1 as the default.
            binding.spDnsStrategy.setSelection(prefs.getInt("TUN2PROXY_DNS_STRATEGY", 1))
            // Ends by refreshing the preview so the command reflects the loaded values.
            refreshPreview(this)
        }

        /**
         * Only these three keys have defaults; every other field defaults to empty text.
         */
        private fun defaultOf(key: String): String = when (key) {
            "BIND_ADDRESS" -> PortalDefaults.BIND_ADDRESS
            "API_ADDRESS" -> PortalDefaults.API_ADDRESS
            "TEST_URL" -> PortalDefaults.BENCHMARK_TEST_URL
            else -> ""
        }

        /** The proxy core's command line for the screen's current values, or the hidden text while the log is locked. */
        @JvmStatic
        fun refreshPreview(activity: AdvancedSettingsActivity) = with(activity.binding) {
            // The command box can be edited only in manual mode with the log unlocked.
            val manual = swManualMode.isChecked
            etCmdPreview.isEnabled = manual && SecureLogStore.isDevUnlocked
            // Starts from the launch extras that VpnLaunchIntents builds and overwrites them with
            // on-screen values, so unsaved edits appear in the preview.
            val extras = VpnLaunchIntents.build(activity)
            for ((key, _, et) in activity.fields) extras.putExtra(key, et.text?.toString()?.trim().orEmpty())
            for ((key, sw) in activity.switches) extras.putExtra(key, sw.isChecked)
            // Verbosity is sent as the value-array entry at the spinner's position.
            extras.putExtra("VERBOSITY", activity.resources.getStringArray(R.array.verbosity_values)[spVerbosity.selectedItemPosition].toInt())
            // With auto-pick on and no upstream typed, the upstream extra receives the
            // preview_upstream_auto_proxy string.
            if (swUpstreamProxyAuto.isChecked && etUpstreamProxy.text.isNullOrBlank()) {
                extras.putExtra("UPSTREAM_PROXY", activity.getString(R.string.preview_upstream_auto_proxy))
            }
            // When locked, the box shows the hidden text. In manual mode with a stored custom
            // command, it shows that stored command; otherwise it shows the built command without
            // its first element. Each refresh replaces the box's text, including anything typed
            // there.
            etCmdPreview.setText(
                if (!SecureLogStore.isDevUnlocked) activity.getString(R.string.cmd_preview_hidden)
                else if (manual && !activity.prefs.getString("CUSTOM_CMD_STRING", "").isNullOrBlank()) activity.prefs.getString("CUSTOM_CMD_STRING", "")
                else ProxyVpnService.buildCoreCommand(ProxyVpnService.CORE_BINARY, extras).drop(1).joinToString(" ")
            )
        }

        /** Save: every field checked first; nothing is stored while one is refused. */
        @JvmStatic
        fun saveSettings(activity: AdvancedSettingsActivity) = with(activity) {
            // Every field is checked before returning, so each bad field shows its error at once
            // and a valid field has any old error cleared.
            var ok = true
            for ((key, til, et) in fields) {
                val error = validate(key, et.text?.toString()?.trim().orEmpty())
                til.error = error?.let { getString(it) }
                if (error != null) ok = false
            }
            // A single refused field means nothing at all is stored.
            if (!ok) return
            val ed = prefs.edit()
            for ((key, _, et) in fields) ed.putString(key, et.text?.toString()?.trim().orEmpty())
            for ((key, sw) in switches) ed.putBoolean(key, sw.isChecked)
            // Spinner positions are turned into numbers through the value arrays.
            ed.putInt("VERBOSITY", resources.getStringArray(R.array.verbosity_values)[binding.spVerbosity.selectedItemPosition].toInt())
            ed.putInt("TUN2PROXY_DNS_STRATEGY", resources.getStringArray(R.array.dns_strategy_values)[binding.spDnsStrategy.selectedItemPosition].toInt())
            // The custom command is saved only in manual mode with the log unlocked; otherwise the
            // stored command is left as it is.
            if (binding.swManualMode.isChecked && SecureLogStore.isDevUnlocked) {
                ed.putString("CUSTOM_CMD_STRING", binding.etCmdPreview.text?.toString()?.trim().orEmpty())
            }
            // commit writes synchronously, so the refresh below and any later read see the new
            // values.
            ed.commit()
            refreshPreview(this)
            Toast.makeText(this, R.string.btn_save, Toast.LENGTH_SHORT).show()
        }

        @JvmStatic
        fun onBackClick(activity: AdvancedSettingsActivity, view: View) = activity.finish()

        /** Save, asking first when it would clear a bootstrap DNS that was set. */
        @JvmStatic
        fun onSaveClick(activity: AdvancedSettingsActivity, view: View) {
            // had checks the stored value, not the field. If a DNS value is stored and the field
            // is blank, the confirm dialog opens; if nothing is stored, saving goes ahead at once.
            val had = !activity.prefs.getString("BOOTSTRAP_DNS", "").isNullOrEmpty()
            if (had && activity.binding.etBootstrapDns.text.isNullOrBlank()) {
                MaterialAlertDialogBuilder(activity)
                    .setTitle(R.string.dialog_clear_bootstrap_title)
                    .setMessage(R.string.dialog_clear_bootstrap_msg)
                    .setPositiveButton(android.R.string.ok, SettingsDialogClickListener(activity, 1))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show()
                return
            }
            TargetActionRunnable(0, activity).run()
        }

        @JvmStatic
        fun onResetClick(activity: AdvancedSettingsActivity, view: View) {
            // Asks before resetting; the dialog has a title but no message.
            MaterialAlertDialogBuilder(activity)
                .setTitle(R.string.btn_reset_defaults)
                .setPositiveButton(android.R.string.ok, SettingsDialogClickListener(activity, 0))
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }

        /** Reset confirmed: PortalDefaults for every field and switch of this screen. */
        @JvmStatic
        fun onResetConfirmed(activity: AdvancedSettingsActivity, dialog: DialogInterface, which: Int) {
            // In one commit, writes the default for every field, false for every switch, the
            // default verbosity and strategy 1, and removes the custom command.
            val ed = activity.prefs.edit()
            for ((key, _, _) in activity.fields) ed.putString(key, defaultOf(key))
            for ((key, _) in activity.switches) ed.putBoolean(key, false)
            ed.putInt("VERBOSITY", PortalDefaults.DEFAULT_VERBOSITY).putInt("TUN2PROXY_DNS_STRATEGY", 1)
                .remove("CUSTOM_CMD_STRING").commit()
            // Reloads so the screen shows the reset values and preview.
            loadValues(activity)
        }

        /** Clearing the bootstrap DNS confirmed: save. */
        @JvmStatic
        fun onClearBootstrapConfirmed(activity: AdvancedSettingsActivity, dialog: DialogInterface, which: Int) =
            TargetActionRunnable(0, activity).run()

        @JvmStatic
        fun onRoutesClick(activity: AdvancedSettingsActivity, view: View) =
            activity.startActivity(Intent(activity, RoutesActivity::class.java))

        /** Whitelist preset: the guide, then app mode "only selected". */
        @JvmStatic
        fun onWhitelistPresetClick(activity: AdvancedSettingsActivity, view: View) {
            MaterialAlertDialogBuilder(activity)
                .setTitle(R.string.whitelist_preset_guide_title)
                .setMessage(R.string.whitelist_preset_guide)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    activity.prefs.edit().putInt("PROXY_APP_MODE", 0).commit()
                    Toast.makeText(activity, R.string.whitelist_preset_toast, Toast.LENGTH_SHORT).show()
                }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }

        @JvmStatic
        fun onCopyLogClick(activity: AdvancedSettingsActivity, view: View) = activity.behindPassword {
            // Copies the whole session log as plain text labelled log, but only after
            // behindPassword lets the action through.
            val clip = activity.getSystemService(ClipboardManager::class.java)
            clip.setPrimaryClip(ClipData.newPlainText("log", SecureLogStore.sessionLog()))
        }

        @JvmStatic
        fun onSaveLogClick(activity: AdvancedSettingsActivity, view: View) = activity.behindPassword {
            // An empty log shows a toast and opens no picker.
            if (SecureLogStore.sessionLog().isEmpty()) {
                Toast.makeText(activity, R.string.save_log_empty, Toast.LENGTH_SHORT).show()
            } else {
                activity.saveLogLauncher.launch(
                    Intent(Intent.ACTION_CREATE_DOCUMENT).setType("text/plain").putExtra(Intent.EXTRA_TITLE, "portal_log.txt")
                )
            }
        }

        @JvmStatic
        fun onClearLogClick(activity: AdvancedSettingsActivity, view: View) = activity.behindPassword {
            // The store is cleared first, then ACTION_CLEAR_LOG is sent only to receivers in this
            // app's package, because of setPackage.
            SecureLogStore.clearSessionLogs()
            activity.sendBroadcast(Intent(ProxyVpnService.ACTION_CLEAR_LOG).setPackage(activity.packageName))
        }

        /**
         * Each help handler shows its own string in the shared help dialog.
         */
        @JvmStatic
        fun onHelpCmdArgsClick(activity: AdvancedSettingsActivity, view: View) = activity.help(R.string.help_cmd_args)

        @JvmStatic
        fun onHelpDnsStrategyClick(activity: AdvancedSettingsActivity, view: View) = activity.help(R.string.help_tun_dns_strategy)

        @JvmStatic
        fun onHelpExcludeLanClick(activity: AdvancedSettingsActivity, view: View) = activity.help(R.string.help_exclude_lan)

        @JvmStatic
        fun onHelpIpv6Click(activity: AdvancedSettingsActivity, view: View) = activity.help(R.string.help_ipv6)

        @JvmStatic
        fun onHelpManualModeClick(activity: AdvancedSettingsActivity, view: View) = activity.help(R.string.help_manual_mode)

        @JvmStatic
        fun onHelpProxyOnlyClick(activity: AdvancedSettingsActivity, view: View) = activity.help(R.string.help_proxy_only)

        @JvmStatic
        fun onHelpSocksModeClick(activity: AdvancedSettingsActivity, view: View) = activity.help(R.string.help_socks_mode)

        @JvmStatic
        fun onHelpUpstreamProxyAutoClick(activity: AdvancedSettingsActivity, view: View) = activity.help(R.string.help_upstream_proxy_auto)

        @JvmStatic
        fun onHelpVerbosityClick(activity: AdvancedSettingsActivity, view: View) = activity.help(R.string.help_verbosity)

        @JvmStatic
        fun onHelpBindAddressClick(activity: AdvancedSettingsActivity, view: View) = activity.help(R.string.help_bind_address)

        @JvmStatic
        fun onHelpUpstreamProxyClick(activity: AdvancedSettingsActivity, view: View) = activity.help(R.string.help_upstream_proxy)

        @JvmStatic
        fun onHelpApiGeoblockProxyClick(activity: AdvancedSettingsActivity, view: View) = activity.help(R.string.help_api_geoblock_proxy)

        /**
         * Each switch handler refreshes the preview, because the preview reads every switch.
         */
        @JvmStatic
        fun onSocksModeToggled(activity: AdvancedSettingsActivity, button: CompoundButton, checked: Boolean) = refreshPreview(activity)

        @JvmStatic
        fun onProxyOnlyToggled(activity: AdvancedSettingsActivity, button: CompoundButton, checked: Boolean) = refreshPreview(activity)

        /** Manual mode makes the command line editable (once the log is unlocked). */
        @JvmStatic
        fun onManualModeToggled(activity: AdvancedSettingsActivity, button: CompoundButton, checked: Boolean) = refreshPreview(activity)

        /** Auto-pick of the upstream proxy: the manual upstream field is not used then. */
        @JvmStatic
        fun onUpstreamProxyAutoToggled(activity: AdvancedSettingsActivity, button: CompoundButton, checked: Boolean) {
            // The layout is disabled while auto-pick is on, but its text is still validated and
            // saved.
            activity.binding.tilUpstreamProxy.isEnabled = !checked
            refreshPreview(activity)
        }

        @JvmStatic
        fun onExcludeLanToggled(activity: AdvancedSettingsActivity, button: CompoundButton, checked: Boolean) = refreshPreview(activity)

        @JvmStatic
        fun onIpv6Toggled(activity: AdvancedSettingsActivity, button: CompoundButton, checked: Boolean) = refreshPreview(activity)

        /** Log file picked: the session log written to it. */
        @JvmStatic
        fun onSaveLogResult(activity: AdvancedSettingsActivity, result: ActivityResult) {
            // A cancelled picker returns no data, and then nothing happens.
            val uri = result.data?.data ?: return
            // The log is written as UTF-8 bytes, Kotlin's default for toByteArray.
            activity.contentResolver.openOutputStream(uri)?.use { it.write(SecureLogStore.sessionLog().toByteArray()) }
            Toast.makeText(activity, R.string.save_log_success, Toast.LENGTH_SHORT).show()
        }

        /** Export: this screen's settings as one JSON object. */
        @JvmStatic
        fun onExportResult(activity: AdvancedSettingsActivity, result: ActivityResult) {
            val uri = result.data?.data ?: return
            // Values come from stored preferences rather than the screen, so unsaved edits are not
            // exported.
            val json = JSONObject()
            for ((key, _, _) in activity.fields) json.put(key, activity.prefs.getString(key, defaultOf(key)))
            for ((key, _) in activity.switches) json.put(key, activity.prefs.getBoolean(key, false))
            json.put("VERBOSITY", activity.prefs.getInt("VERBOSITY", PortalDefaults.DEFAULT_VERBOSITY))
            json.put("TUN2PROXY_DNS_STRATEGY", activity.prefs.getInt("TUN2PROXY_DNS_STRATEGY", 1))
            // Written as JSON indented by 2 spaces.
            activity.contentResolver.openOutputStream(uri)?.use { it.write(json.toString(2).toByteArray()) }
        }

        /** Import: the keys of this screen that the file holds. */
        @JvmStatic
        fun onImportResult(activity: AdvancedSettingsActivity, result: ActivityResult) {
            val uri = result.data?.data ?: return
            try {
                // A stream that cannot be opened makes the import return silently.
                val text = activity.contentResolver.openInputStream(uri)?.use { it.readBytes().decodeToString() } ?: return
                val json = JSONObject(text)
                val ed = activity.prefs.edit()
                // Keys absent from the file keep their stored values; getString accepts a number
                // and stores it as text.
                for ((key, _, _) in activity.fields) if (json.has(key)) ed.putString(key, json.getString(key))
                for ((key, _) in activity.switches) if (json.has(key)) ed.putBoolean(key, json.getBoolean(key))
                // A value of the wrong type makes getBoolean or getInt throw before commit, so
                // nothing is stored.
                for (key in listOf("VERBOSITY", "TUN2PROXY_DNS_STRATEGY")) if (json.has(key)) ed.putInt(key, json.getInt(key))
                ed.commit()
                loadValues(activity)
            } catch (e: Exception) {
                // Any failure, including invalid JSON, shows its message in a long toast; the
                // edits were never committed.
                Toast.makeText(activity, e.message ?: "", Toast.LENGTH_LONG).show()
            }
        }
    }
}
