/*
 * Robolectric tests of the update check as the screens drive it: MainSettingsActivity's check
 * button and MainActivity's check on launch. Tests that need a live source first call serve, which
 * runs stubs/UpdateServer.java as a child process and writes its URL into Host.prefs; stop kills
 * that process after each test. Results are read from the newest dialog and toast, polled through
 * Host.waitFor, because the check finishes asynchronously.
 */
package com.norlefen.connect

import android.app.Dialog
import android.widget.LinearLayout
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class UpdateCheckerTest {
    private var server: Process? = null

    /** Starts stubs/UpdateServer.java offering [versionCode] and points UPDATE_URL at it. */
    private fun serve(versionCode: Int) {
        // The relative script path resolves against the test's working directory, so tests must
        // run from the project root.
        val p = ProcessBuilder("java", "stubs/UpdateServer.java", versionCode.toString()).start()
        server = p
        // Blocks until the server's first stdout line; the server binds port 0 and prints the port
        // it got, so "port 41873" yields "41873".
        val port = p.inputStream.bufferedReader().readLine().removePrefix("port ").trim()
        // Replaces the closed port 9 that TestPortalConnectApp stores; commit writes it before the
        // check starts.
        Host.prefs.edit().putString(UpdateChecker.PREF_UPDATE_URL, "http://127.0.0.1:$port/update.json").commit()
    }

    @After
    fun stop() {
        // server stays null in tests that never call serve, such as
        // unreachableSourceEndsInAnError.
        server?.destroy()
    }

    private fun checkFromSettings(): MainSettingsActivity {
        val s = Robolectric.buildActivity(MainSettingsActivity::class.java).setup().get()
        s.findViewById<android.view.View>(R.id.btnCheckUpdate).performClick()
        return s
    }

    private fun waitForDialogWith(id: Int): Dialog {
        // Returns once the newest dialog contains the view, which tells the prompt
        // (btnUpdateInstallBest) apart from the finished dialog (tvUpdateDoneMessage).
        Host.waitFor(what = "dialog with view $id") { ShadowDialog.getLatestDialog()?.findViewById<android.view.View>(id) != null }
        return ShadowDialog.getLatestDialog()
    }

    @Test
    fun newerVersionDownloadsFromTheNextSourceWhenTheFirstFails() {
        // The server names this version "1.3." + (code − 158), so the "1.3.4" below holds only
        // when VERSION_CODE + 1 is 162.
        serve(BuildConfig.VERSION_CODE + 1)
        val s = checkFromSettings()
        val dialog = waitForDialogWith(R.id.btnUpdateInstallBest)
        assertEquals(s.getString(R.string.update_available_version, "1.3.4"), dialog.findViewById<TextView>(R.id.tvUpdateVersion).text.toString())
        // One row per entry in the served sources list, which has two.
        assertEquals(2, dialog.findViewById<LinearLayout>(R.id.llUpdateSources).childCount)
        dialog.findViewById<android.view.View>(R.id.btnUpdateInstallBest).performClick()
        val done = waitForDialogWith(R.id.tvUpdateDoneMessage)
        assertEquals(s.getString(R.string.update_install_ready), done.findViewById<TextView>(R.id.tvUpdateDoneMessage).text.toString())
        assertTrue(ShadowToast.shownToastCount() > 0)
        // The first source, /broken.apk, answers 404, so the last toast reports moving on to
        // source 2.
        assertEquals(s.getString(R.string.update_trying_next, s.getString(R.string.update_source_n, 2)), ShadowToast.getTextOfLatestToast())
        // 1 shl 20 is the 1048576-byte body that /app.apk serves.
        assertEquals(1L shl 20, File(s.getExternalFilesDir(null) ?: s.filesDir, "update.apk").length())
    }

    @Test
    fun mainScreenPromptsOncePerNewVersion() {
        serve(BuildConfig.VERSION_CODE + 1)
        Host.prefs.edit().putBoolean(OnboardingActivity.PREF_DONE, true).commit()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val prompt = waitForDialogWith(R.id.btnUpdateInstallBest)
        prompt.findViewById<android.view.View>(R.id.btnUpdateLater).performClick()
        assertTrue(!prompt.isShowing)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // A fixed pause and an always-true waitFor give the second launch's check time to show a
        // dialog; the prompt still being the latest dialog shows that the same version was not
        // offered again.
        Thread.sleep(1500)
        Host.waitFor(what = "idle") { true }
        assertTrue(ShadowDialog.getLatestDialog() === prompt)
    }

    @Test
    fun sameVersionIsTheLatest() {
        serve(BuildConfig.VERSION_CODE)
        val s = checkFromSettings()
        Host.waitFor(what = "latest toast") { ShadowToast.getTextOfLatestToast() == s.getString(R.string.update_latest) }
    }

    @Test
    fun unreachableSourceEndsInAnError() {
        // Binding port 0 and closing the socket gives a port with nothing listening.
        val closed = java.net.ServerSocket(0).also { it.close() }.localPort
        Host.prefs.edit().putString(UpdateChecker.PREF_UPDATE_URL, "http://127.0.0.1:$closed/update.json").commit()
        val s = checkFromSettings()
        Host.waitFor(what = "error toast") { ShadowToast.getTextOfLatestToast() == s.getString(R.string.update_error) }
    }
}
