/*
 * Lets the user edit the route mode (bypass or include) and a CIDR list, and stores both in
 * SharedPreferences under ROUTE_MODE and ROUTE_CIDRS. onCreate loads the stored values into the
 * spinner and editor. saveRoutes writes them back when the user saves and also on every onPause,
 * where it runs silently. The editor text can be replaced by a preset, by a document chosen in the
 * system picker, or by a reset that also writes the defaults. The companion functions take the
 * activity as an explicit parameter, so they can reach its private fields and helpers.
 */
package com.norlefen.connect

import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.io.BufferedReader
import java.io.InputStreamReader

class RoutesActivity : AppCompatActivity() {
    private lateinit var prefs: SharedPreferences
    private lateinit var spRouteMode: Spinner
    private lateinit var tilCidr: TextInputLayout
    private lateinit var etCidr: TextInputEditText

    override fun onCreate(savedInstanceState: Bundle?) {
        // This runs before super.onCreate and setContentView, so whatever it sets is in place
        // before any view is inflated.
        ThemeHelper.applyTheme(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_routes)

        // saveRoutes and onResetConfirmed write to the same preferences file, and the key strings
        // must match in all three places.
        prefs = getSharedPreferences("OperaProxyPrefs", MODE_PRIVATE)

        // Setup Toolbar Navigation Listener
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener(RoutesClickListener(this, 0))

        spRouteMode = findViewById(R.id.spRouteMode)
        tilCidr = findViewById(R.id.tilCidr)
        etCidr = findViewById(R.id.etCidr)

        // Populate route mode dropdown adapter
        val modes = arrayOf(getString(R.string.routes_mode_bypass), getString(R.string.routes_mode_include))
        spRouteMode.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, modes)

        // Initialize UI fields from SharedPreferences
        val savedMode = prefs.getString("ROUTE_MODE", "bypass")
        // Any stored value other than "include", including null or an unknown string, selects
        // position 0 (bypass); currentMode performs the reverse mapping.
        spRouteMode.setSelection(if (savedMode == "include") 1 else 0)
        etCidr.setText(prefs.getString("ROUTE_CIDRS", "") ?: "")
        // The hint is set directly here because the selection listener is only attached
        // afterwards.
        updateHint()

        // Update dynamic hint text based on Spinner value interaction
        spRouteMode.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                updateHint()
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // Hook up action buttons
        findViewById<MaterialButton>(R.id.btnLoadPreset).setOnClickListener(RoutesClickListener(this, 1))
        findViewById<MaterialButton>(R.id.btnLoadFile).setOnClickListener(RoutesClickListener(this, 2))
        findViewById<MaterialButton>(R.id.btnSaveRoutes).setOnClickListener(RoutesClickListener(this, 3))
        findViewById<MaterialButton>(R.id.btnResetRoutes).setOnClickListener(RoutesClickListener(this, 4))
    }

    /**
     * onPause also runs after saveAndFinish calls finish(), so a successful save is written a
     * second time with the same data.
     */
    override fun onPause() {
        super.onPause()
        // Persist edits silently when leaving the screen
        saveRoutes(silent = true)
    }

    // --- Logic & Helper Functions ---

    private fun showLoadPresetDialog() {
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.routes_load_preset)
            .setMessage(R.string.routes_preset_confirm)
            .setPositiveButton(android.R.string.ok, RoutesDialogClickListener(this, 0))
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    private fun launchImportPicker() {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "*/*"
            putExtra(
                Intent.EXTRA_MIME_TYPES,
                arrayOf("text/plain", "text/*", "application/octet-stream")
            )
        }
        // importCidrLauncher is a property initializer, so it is registered while the activity is
        // being constructed, before it starts, and is ready here.
        importCidrLauncher.launch(intent)
    }

    private fun showResetDialog() {
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.routes_reset)
            .setMessage(R.string.routes_reset_confirm)
            .setPositiveButton(android.R.string.ok, RoutesDialogClickListener(this, 1))
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /**
     * If saveRoutes refuses the input, the screen stays open with the invalid-entry dialog
     * showing.
     */
    private fun saveAndFinish() {
        if (saveRoutes()) {
            Toast.makeText(this, R.string.routes_saved, Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    private fun saveRoutes(silent: Boolean = false): Boolean {
        val input = etCidr.text?.toString() ?: ""
        val entries = CidrRouteHelper.parseList(input)
        
        // Pre-validate input format
        val rawTokens = input.split(',', ';', '\n', '\r', '\t', ' ').map { it.trim() }.filter {
            it.isNotEmpty() && !it.startsWith("#")
        }
        val invalidTokens = rawTokens.filter { token -> CidrRouteHelper.parseOne(token) == null }
        
        if (invalidTokens.isNotEmpty() && !silent) {
            MaterialAlertDialogBuilder(this)
                .setTitle(R.string.routes_invalid_title)
                .setMessage(getString(R.string.routes_invalid_msg, invalidTokens.take(5).joinToString(", ")))
                .setPositiveButton(android.R.string.ok, null)
                .show()
            return false
        }

        val cleaned = CidrRouteHelper.formatForEditor(entries)
        // commit writes synchronously, so the values are on disk before this method returns or the
        // activity finishes.
        prefs.edit()
            .putString("ROUTE_MODE", currentMode())
            .putString("ROUTE_CIDRS", cleaned)
            .commit()
            
        // The editor is rewritten only when normalization changed the text, so an unchanged entry
        // keeps its cursor. Silent saves never touch the view.
        if (!silent && cleaned != input.trim()) {
            etCidr.setText(cleaned)
        }
        return true
    }

    private fun currentMode(): String {
        // Position 1 means include. Every other position, including -1 when nothing is selected,
        // means bypass.
        return if (spRouteMode.selectedItemPosition == 1) "include" else "bypass"
    }

    private fun readCidrFromUri(uri: Uri) {
        try {
            // A null stream becomes "" and takes the empty-file branch. The whole document is read
            // into memory with the platform default charset.
            val text = contentResolver.openInputStream(uri)?.use { stream ->
                BufferedReader(InputStreamReader(stream)).readText()
            } ?: ""
            // The blank-file, no-CIDR and exception branches each show their own toast and leave
            // the editor unchanged.
            if (text.isBlank()) {
                Toast.makeText(this, R.string.routes_file_empty, Toast.LENGTH_SHORT).show()
                return
            }
            val entries = CidrRouteHelper.parseList(text)
            if (entries.isEmpty()) {
                Toast.makeText(this, R.string.routes_file_no_cidr, Toast.LENGTH_LONG).show()
                return
            }
            // Loading a file only changes the editor, and the result is persisted later by a save
            // or by onPause.
            etCidr.setText(CidrRouteHelper.formatForEditor(entries))
            Toast.makeText(
                this, 
                getString(R.string.routes_file_loaded, entries.size), 
                Toast.LENGTH_SHORT
            ).show()
        } catch (e: Exception) {
            Toast.makeText(
                this, 
                getString(R.string.routes_file_error, e.message ?: ""), 
                Toast.LENGTH_LONG
            ).show()
        }
    }

    private fun updateHint() {
        tilCidr.hint = getString(
            if (currentMode() == "include") 
                R.string.routes_cidr_hint_include 
            else 
                R.string.routes_cidr_hint_bypass
        )
    }

    companion object {
        @JvmStatic
        fun onNavigationClick(activity: RoutesActivity, view: View) = activity.finish()

        @JvmStatic
        fun onLoadPresetClick(activity: RoutesActivity, view: View) = activity.showLoadPresetDialog()

        @JvmStatic
        fun onLoadFileClick(activity: RoutesActivity, view: View) = activity.launchImportPicker()

        @JvmStatic
        fun onSaveClick(activity: RoutesActivity, view: View) = activity.saveAndFinish()

        @JvmStatic
        fun onResetClick(activity: RoutesActivity, view: View) = activity.showResetDialog()

        @JvmStatic
        fun onPresetConfirmed(activity: RoutesActivity, dialog: DialogInterface, which: Int) {
            // The preset replaces any text in the editor instead of being appended to it.
            activity.etCidr.setText(CidrRouteHelper.PRESET_CIDR)
            Toast.makeText(activity, R.string.routes_preset_loaded, Toast.LENGTH_SHORT).show()
        }

        @JvmStatic
        fun onResetConfirmed(activity: RoutesActivity, dialog: DialogInterface, which: Int) {
            // setSelection may trigger onItemSelected only later, so updateHint is also called
            // below to refresh the hint immediately.
            activity.spRouteMode.setSelection(0)
            activity.etCidr.setText("")
            // The defaults written here match the fallbacks that onCreate uses when the keys are
            // missing.
            activity.prefs.edit()
                .putString("ROUTE_MODE", "bypass")
                .putString("ROUTE_CIDRS", "")
                .commit()
            activity.updateHint()
            Toast.makeText(activity, R.string.routes_reset_done, Toast.LENGTH_SHORT).show()
        }

        @JvmStatic
        fun onImportResult(activity: RoutesActivity, result: ActivityResult) {
            // If the picker is cancelled, or returns without a URI, the method returns and the
            // editor stays as it was.
            if (result.resultCode != RESULT_OK) return
            val uri = result.data?.data ?: return
            activity.readCidrFromUri(uri)
        }
    }

    // Receives the document picked for import and loads its CIDR list
    @Suppress("UNCHECKED_CAST")
    private val importCidrLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        MainResultCallback(this, 2) as ActivityResultCallback<ActivityResult>
    )
}
