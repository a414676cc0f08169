/*
 * Robolectric tests that drive the advanced settings screen through its views, buttons and menu,
 * then check what a start would send by asking VpnLaunchIntents for its extras. Each test works on
 * one activity that is built, started and resumed when the test instance is created. Changes are
 * read back in three places: the launch intent, the shared prefs that Host exposes, and the
 * screen's own fields. The log and password tests confirm each dialog on the instance that
 * Host.latestDialog returns after idling the main looper, so any dialog posted by a click exists
 * before it is used.
 */
package com.norlefen.connect

import android.app.Activity
import android.content.ClipboardManager
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.widget.CompoundButton
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AdvancedSettingsTest {
    /**
     * JUnit creates a new test-class instance for every test, so each test gets its own freshly
     * set-up activity.
     */
    private val a = Robolectric.buildActivity(AdvancedSettingsActivity::class.java).setup().get()

    private fun field(id: Int) = a.findViewById<TextInputEditText>(id)
    private fun click(id: Int) = a.findViewById<android.view.View>(id).performClick()
    /**
     * The intent is built from Host.app rather than from the views, so the assertions see only
     * what was stored.
     */
    private fun launch() = VpnLaunchIntents.build(Host.app)
    @Test
    fun savedFieldsAndSwitchesReachTheStartExtras() {
        field(R.id.etBindAddress).setText("127.0.0.1:19090")
        field(R.id.etApiAddress).setText("api.local:443")
        field(R.id.etUpstreamProxy).setText("socks5://127.0.0.1:1080")
        field(R.id.etFakeSni).setText("example.org")
        field(R.id.etTestUrl).setText("http://127.0.0.1/ok")
        field(R.id.etBootstrapDns).setText("1.1.1.1")
        // performClick toggles a switch, and the assertion below expects all three to end up
        // checked, so this relies on each of them starting unchecked.
        for (id in listOf(R.id.swSocksMode, R.id.swProxyOnly, R.id.swIpv6)) a.findViewById<CompoundButton>(id).performClick()
        // The assertions below expect verbosity position 0 to be sent as VERBOSITY 10, and DNS
        // strategy position 2 to be sent unchanged as 2.
        a.findViewById<android.widget.Spinner>(R.id.spVerbosity).setSelection(0)
        a.findViewById<android.widget.Spinner>(R.id.spDnsStrategy).setSelection(2)
        click(R.id.btnSave)
        val i = launch()
        assertEquals("127.0.0.1:19090", i.getStringExtra("BIND_ADDRESS"))
        assertEquals("api.local:443", i.getStringExtra("API_ADDRESS"))
        assertEquals("socks5://127.0.0.1:1080", i.getStringExtra("UPSTREAM_PROXY"))
        assertEquals("example.org", i.getStringExtra("FAKE_SNI"))
        assertEquals("1.1.1.1", i.getStringExtra("BOOTSTRAP_DNS"))
        // All three extras default to false here, so a missing extra fails the check just as a
        // false one does.
        assertTrue(i.getBooleanExtra("SOCKS_MODE", false) && i.getBooleanExtra("PROXY_ONLY", false) && i.getBooleanExtra("IPV6_ENABLED", false))
        assertEquals(10, i.getIntExtra("VERBOSITY", 0))
        assertEquals(2, i.getIntExtra("TUN2PROXY_DNS_STRATEGY", 0))
    }

    @Test
    fun requiredAndMalformedFieldsAreRefused() {
        // An empty API address and a bind address without a port fail in different ways: the first
        // gets the required error and the second the format error, each on its own
        // TextInputLayout.
        field(R.id.etApiAddress).setText("")
        field(R.id.etBindAddress).setText("127.0.0.1")
        click(R.id.btnSave)
        assertEquals(a.getString(R.string.err_required), a.findViewById<TextInputLayout>(R.id.tilApiAddress).error)
        assertEquals(a.getString(R.string.err_invalid_format), a.findViewById<TextInputLayout>(R.id.tilBindAddress).error)
        // Because a field failed, nothing was saved and the start still carries the default bind
        // address.
        assertEquals("127.0.0.1:18080", launch().getStringExtra("BIND_ADDRESS"))
        // validate is also callable without the screen: it returns a string resource id for a
        // malformed upstream proxy and null for an empty one, so that field is optional.
        assertEquals(R.string.err_invalid_format, AdvancedSettingsActivity.validate("UPSTREAM_PROXY", "not a proxy"))
        assertNull(AdvancedSettingsActivity.validate("UPSTREAM_PROXY", ""))
    }

    @Test
    fun resetRestoresTheDefaults() {
        // A fresh install shows what the main screen's start sends.
        assertFalse(a.findViewById<CompoundButton>(R.id.swExcludeLan).isChecked || launch().getBooleanExtra("EXCLUDE_LAN", true))
        // commit writes synchronously, so these non-default values are in place before the reset
        // is clicked.
        Host.prefs.edit().putString("BIND_ADDRESS", "127.0.0.1:1").putBoolean("SOCKS_MODE", true).putString("FAKE_SNI", "x.example").commit()
        click(R.id.btnReset)
        // Reset only happens once the confirmation dialog's positive button is clicked; idling the
        // looper then runs whatever the click posted.
        Host.latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(PortalDefaults.BIND_ADDRESS, launch().getStringExtra("BIND_ADDRESS"))
        assertFalse(launch().getBooleanExtra("SOCKS_MODE", true) || launch().getBooleanExtra("EXCLUDE_LAN", true))
        // After a reset the SNI is sent as an empty string, not left out of the intent.
        assertEquals("", launch().getStringExtra("FAKE_SNI"))
        // The visible field is reloaded as well, not only the stored value.
        assertEquals(PortalDefaults.BIND_ADDRESS, field(R.id.etBindAddress).text.toString())
    }

    @Test
    fun commandPreviewFollowsTheScreenBeforeSave() {
        // The preview is checked with the developer flag on; because the flag is static on
        // SecureLogStore, finally turns it off again so later tests don't inherit it.
        SecureLogStore.isDevUnlocked = true
        try {
            field(R.id.etFakeSni).setText("typed.example")
            click(R.id.swSocksMode)
            val preview = a.findViewById<TextView>(R.id.etCmdPreview)
            // The text was typed and the switch clicked without saving, so the preview follows the
            // live screen.
            assertTrue(preview.text.contains("-fake-SNI typed.example") && preview.text.contains("-socks-mode"))
            // With automatic upstream proxy on, the -proxy argument shows a placeholder string
            // instead of an address.
            click(R.id.swUpstreamProxyAuto)
            assertTrue(preview.text.contains("-proxy " + a.getString(R.string.preview_upstream_auto_proxy)))
        } finally {
            SecureLogStore.isDevUnlocked = false
        }
    }

    @Test
    fun exportThenImportRoundTrips() {
        val file = File(a.cacheDir, "settings.json")
        Host.prefs.edit().putString("FAKE_SNI", "exported.example").putBoolean("IPV6_ENABLED", true).commit()
        // The export item starts a document picker; the test answers it with RESULT_OK and a file
        // URI in cacheDir, so the activity writes the JSON to that file.
        shadowOf(a).clickMenuItem(R.id.action_export_json)
        shadowOf(a).receiveResult(shadowOf(a).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        assertTrue(file.readText().contains("exported.example"))
        // Both values are changed after the export, so the import has to put them back.
        Host.prefs.edit().putString("FAKE_SNI", "changed").putBoolean("IPV6_ENABLED", false).commit()
        shadowOf(a).clickMenuItem(R.id.action_import_json)
        shadowOf(a).receiveResult(shadowOf(a).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        assertEquals("exported.example", launch().getStringExtra("FAKE_SNI"))
        assertTrue(launch().getBooleanExtra("IPV6_ENABLED", false))
        // The import also refreshes the open screen, not only the stored prefs.
        assertEquals("exported.example", field(R.id.etFakeSni).text.toString())
    }

    @Test
    fun logActionsAskTheExportPassword() {
        // The log is cleared first so that the session log holds exactly this one line.
        SecureLogStore.clearSessionLogs()
        SecureLogStore.append("secret line")
        // Fills both new-password fields with the same text and confirms, which stores it as the
        // export password.
        fun setPassword(password: String) = Host.latestDialog().apply {
            findViewById<TextInputEditText>(R.id.editLogPassword1)!!.setText(password)
            findViewById<TextInputEditText>(R.id.editLogPassword2)!!.setText(password)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            ShadowLooper.idleMainLooper()
        }
        // No password exists yet, so the first dialog asks only for the new one.
        shadowOf(a).clickMenuItem(R.id.action_export_password)
        setPassword("first1")
        // Changing it asks the current one first.
        shadowOf(a).clickMenuItem(R.id.action_export_password)
        // The current password is entered first, and only then does the dialog for the new one
        // appear.
        Host.latestDialog().apply {
            findViewById<TextInputEditText>(R.id.editLogPassword)!!.setText("first1")
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        setPassword("letmein")
        // Clearing the log is guarded by the password: a wrong one shows a toast and leaves the
        // log untouched.
        click(R.id.btnClearLog)
        val dialog = Host.latestDialog()
        dialog.findViewById<TextInputEditText>(R.id.editLogPassword)!!.setText("nope")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(a.getString(R.string.log_export_password_wrong), ShadowToast.getTextOfLatestToast())
        assertEquals("secret line", SecureLogStore.sessionLog())
        // The same dialog is still open after the wrong entry, so the correct password can be
        // retried on it.
        dialog.findViewById<TextInputEditText>(R.id.editLogPassword)!!.setText("letmein")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals("", SecureLogStore.sessionLog())

        // The log was just cleared, so the clipboard should receive only this new line.
        SecureLogStore.append("copied line")
        click(R.id.btnCopyLog)
        Host.latestDialog().apply {
            findViewById<TextInputEditText>(R.id.editLogPassword)!!.setText("letmein")
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        val clip = a.getSystemService(ClipboardManager::class.java).primaryClip!!
        assertEquals("copied line", clip.getItemAt(0).text.toString())

        val out = File(a.cacheDir, "log.txt")
        // After the password is accepted a file picker is started; its RESULT_OK reply with a file
        // URI makes the activity write the log to that file and show the success toast.
        click(R.id.btnSaveLog)
        Host.latestDialog().apply {
            findViewById<TextInputEditText>(R.id.editLogPassword)!!.setText("letmein")
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        shadowOf(a).receiveResult(shadowOf(a).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(out)))
        assertEquals("copied line", out.readText())
        assertEquals(a.getString(R.string.save_log_success), ShadowToast.getTextOfLatestToast())
    }
}
