/*
 * Robolectric tests of LogAccessHelper's password dialogs, hosted on a RoutesActivity.
 * requestExportPassword compares what is typed with the password stored through SecureLogStore,
 * and calls onSuccess only on a match. showChangeExportPasswordDialog stores a new password only
 * when its two fields agree and the text is long enough. Each submission fills the fields by id,
 * clicks the positive button and idles the looper, so the toast and any dismissal have already
 * happened when the assertions run.
 */
package com.norlefen.connect

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.google.android.material.textfield.TextInputEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LogAccessHelperTest {
    private val activity = Robolectric.buildActivity(RoutesActivity::class.java).setup().get()

    private fun submit(dialog: AlertDialog, vararg values: Pair<Int, String>) {
        for ((id, text) in values) dialog.findViewById<TextInputEditText>(id)!!.setText(text)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun exportPasswordIsCheckedBeforeTheCallback() {
        SecureLogStore.setExportPassword(activity, "secret1")
        val got = ArrayList<String>()
        LogAccessHelper.requestExportPassword(activity, onSuccess = { got.add(it) })
        val dialog = Host.latestDialog()
        // Empty and wrong entries give different toasts. The dialog stays open and onSuccess is
        // not called, so the same dialog can be submitted again.
        submit(dialog, R.id.editLogPassword to "")
        assertEquals(activity.getString(R.string.log_export_password_empty), ShadowToast.getTextOfLatestToast())
        submit(dialog, R.id.editLogPassword to "wrong")
        assertEquals(activity.getString(R.string.log_export_password_wrong), ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
        assertTrue(got.isEmpty())
        submit(dialog, R.id.editLogPassword to "secret1")
        // onSuccess receives the accepted password itself, and the dialog then closes.
        assertEquals(listOf("secret1"), got)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun changeRefusesShortAndMismatchedPasswords() {
        LogAccessHelper.showChangeExportPasswordDialog(activity)
        // A three-character password is refused as too short, while six characters are accepted
        // below, so the minimum lies between four and six.
        submit(Host.latestDialog(), R.id.editLogPassword1 to "abc", R.id.editLogPassword2 to "abc")
        assertEquals(activity.getString(R.string.log_export_password_too_short), ShadowToast.getTextOfLatestToast())
        LogAccessHelper.showChangeExportPasswordDialog(activity)
        submit(Host.latestDialog(), R.id.editLogPassword1 to "abcdef", R.id.editLogPassword2 to "abcdeg")
        assertEquals(activity.getString(R.string.log_export_password_mismatch), ShadowToast.getTextOfLatestToast())
        // Neither refused attempt stored anything.
        assertFalse(SecureLogStore.hasExportPassword(activity))
        LogAccessHelper.showChangeExportPasswordDialog(activity)
        submit(Host.latestDialog(), R.id.editLogPassword1 to "abcdef", R.id.editLogPassword2 to "abcdef")
        // Only the exact password that was saved verifies; one differing character fails.
        assertTrue(SecureLogStore.verifyExportPassword(activity, "abcdef"))
        assertFalse(SecureLogStore.verifyExportPassword(activity, "abcdeg"))
    }
}
