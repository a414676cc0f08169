/*
 * Checks RoutesActivity's save and reset flow against its stored settings. Typed routes are
 * parsed, normalised and written with mode bypass; an invalid token opens a dialog instead of
 * saving; reset clears the list after the user confirms.
 */
package com.norlefen.connect

import android.content.Context
import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.textfield.TextInputEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class RoutesActivityTest {
    /**
     * The same preferences file the routes screen writes, read directly so results can be checked
     * without the activity.
     */
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("OperaProxyPrefs", Context.MODE_PRIVATE)

    private fun open() = Robolectric.buildActivity(RoutesActivity::class.java).setup().get()

    @Test
    fun typedRoutesAreSavedNormalised() {
        val activity = open()
        activity.findViewById<TextInputEditText>(R.id.etCidr).setText("10.0.0.0/8, 1.1.1.1")
        activity.findViewById<TextView>(R.id.btnSaveRoutes).performClick()
        // Comma-separated tokens are stored one per line, and a bare address gains a /32 prefix.
        assertEquals("10.0.0.0/8\n1.1.1.1/32", prefs.getString("ROUTE_CIDRS", null))
        assertEquals("bypass", prefs.getString("ROUTE_MODE", null))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anInvalidTokenShowsTheDialogAndSavesNothing() {
        val activity = open()
        // The second token has an octet above 255 and a prefix above 32, and the dialog must quote
        // it while the valid first token is not saved either.
        activity.findViewById<TextInputEditText>(R.id.etCidr).setText("10.0.0.0/8, 300.1.1.1/40")
        activity.findViewById<TextView>(R.id.btnSaveRoutes).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertTrue(dialog.findViewById<TextView>(android.R.id.message)!!.text.contains("300.1.1.1/40"))
        assertFalse(prefs.contains("ROUTE_CIDRS"))
        assertFalse(activity.isFinishing)
    }

    @Test
    fun resetEmptiesTheListAfterConfirm() {
        prefs.edit().putString("ROUTE_CIDRS", "10.0.0.0/8").putString("ROUTE_MODE", "include").commit()
        val activity = open()
        activity.findViewById<TextView>(R.id.btnResetRoutes).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Running the main looper lets the confirm handler's posted work finish before the field
        // and settings are read.
        ShadowLooper.idleMainLooper()
        assertEquals("", activity.findViewById<TextInputEditText>(R.id.etCidr).text.toString())
        // Reset stores an empty list rather than removing the key, and it sets the mode back to
        // bypass over the earlier include.
        assertEquals("", prefs.getString("ROUTE_CIDRS", null))
        assertEquals("bypass", prefs.getString("ROUTE_MODE", null))
    }
}
