/*
 * Decides when to ask the user for support and shows a dialog of support buttons, keeping its
 * schedule in shared preferences. maybeShowOnMain calls shouldShowOnMain first, which counts a
 * launch on every call, and only then calls show with fromAutoPrompt set. An auto prompt records
 * the last-shown time when it appears, is deferred or is cancelled. The already button sets a
 * lasting flag that stops all further auto prompts.
 */
package com.norlefen.connect

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import android.view.View
import android.content.DialogInterface
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.LayoutInflater
import android.widget.Toast
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder

object SupportDialog {
    private const val PREFS = "OperaProxyPrefs"
    private const val KEY_ALREADY = "SUPPORT_ALREADY_DONE"
    private const val KEY_LAST_SHOWN = "SUPPORT_LAST_SHOWN_MS"
    private const val KEY_LAUNCHES = "SUPPORT_MAIN_LAUNCH_COUNT"

    private const val MIN_LAUNCHES_BEFORE_PROMPT = 4
    /**
     * The trailing L makes the product a Long, 259,200,000 ms.
     */
    private const val INTERVAL_MS = 3 * 24 * 60 * 60 * 1000L

    /**
     * Once the already flag is set, this returns false before counting anything; otherwise each
     * call adds one launch, even when the answer is false. Until a prompt time is stored, only
     * launches matter, so the fourth call returns true. After that only elapsed time matters: a
     * prompt shown at T allows another once the current time reaches T + 259,200,000.
     */
    fun shouldShowOnMain(context: Context): Boolean {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        if (prefs.getBoolean(KEY_ALREADY, false)) return false
        val launches = prefs.getInt(KEY_LAUNCHES, 0) + 1
        prefs.edit().putInt(KEY_LAUNCHES, launches).apply()
        val last = prefs.getLong(KEY_LAST_SHOWN, 0L)
        if (last <= 0L) return launches >= MIN_LAUNCHES_BEFORE_PROMPT
        return System.currentTimeMillis() - last >= INTERVAL_MS
    }

    fun markShown(context: Context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putLong(KEY_LAST_SHOWN, System.currentTimeMillis())
            .apply()
    }

    fun markAlreadySupported(context: Context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putBoolean(KEY_ALREADY, true)
            .putLong(KEY_LAST_SHOWN, System.currentTimeMillis())
            .apply()
    }

    fun maybeShowOnMain(activity: Activity) {
        // shouldShowOnMain runs first, so the launch is counted even when the activity is
        // finishing.
        if (!shouldShowOnMain(activity) || activity.isFinishing) return
        show(activity, fromAutoPrompt = true)
    }

    fun show(activity: Activity, fromAutoPrompt: Boolean = false) {
        if (activity.isFinishing) return
        val dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_support, null)
        val builder = MaterialAlertDialogBuilder(activity)
            .setView(dialogView)
            .setCancelable(true)
        val dialog = builder.create()
        // The time is stored when the dialog actually appears, not when it is built, so a dialog
        // that never shows does not restart the interval.
        dialog.setOnShowListener(SupportDialogShowListener(activity, dialog, fromAutoPrompt))

        // Each pair wires one button to its link, and a click opens the link and then closes the
        // dialog.
        listOf(
            R.id.btnSupportSpasibomir to "https://spasibomir.ru/pay/00000",
            R.id.btnSupportChoco to "https://choco.tips/qr/00000000",
            R.id.btnSupportCloudtips to "https://pay.cloudtips.ru/p/00000000",
            R.id.btnSupportDalink to "https://dalink.to/example-author",
            R.id.btnSupportTribute to "https://t.me/tribute/app?startapp=example",
        ).forEach { (id, url) ->
            dialogView.findViewById<MaterialButton>(id).setOnClickListener(DialogActionClickListener(activity, url, dialog))
        }

        // Stores the lasting flag and the current time, then shows a plain thank-you message in
        // place of this dialog.
        dialogView.findViewById<MaterialButton>(R.id.btnSupportAlready).setOnClickListener(UpdateActionClickListener(activity, dialog))

        // Later and cancel only move the schedule for auto prompts, so a dialog opened by hand
        // leaves the interval as it was.
        dialogView.findViewById<MaterialButton>(R.id.btnSupportLater).setOnClickListener(SupportToggleClickListener(activity, dialog, fromAutoPrompt))

        dialog.setOnCancelListener(SupportDialogCancelListener(activity, fromAutoPrompt))

        dialog.show()
    }

    @JvmStatic
    fun onDialogShow(dialog: AlertDialog, fromAutoPrompt: Boolean, activity: Activity, dialogInterface: DialogInterface) {
        // Clears the window background so that only the inflated layout is drawn.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        if (fromAutoPrompt) markShown(activity)
    }

    // Each link button opens its link and then closes the dialog. If no activity can be started
    // for the link, the user sees a short toast instead of a crash.
    @JvmStatic
    fun onLinkClick(activity: Activity, url: String, dialog: AlertDialog, view: View) {
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (_: Exception) {
            Toast.makeText(activity, activity.getString(R.string.error_open_link), Toast.LENGTH_SHORT).show()
        }
        dialog.dismiss()
    }

    // Stores the lasting flag and the current time, then shows a plain thank-you message in
    // place of this dialog.
    @JvmStatic
    fun onAlreadySupportedClick(activity: Activity, dialog: AlertDialog, view: View) {
        markAlreadySupported(activity)
        dialog.dismiss()
        MaterialAlertDialogBuilder(activity)
            .setMessage(activity.getString(R.string.support_already_thanks))
            .setOnDismissListener(null)
            .show()
    }

    // Later and cancel only move the schedule for auto prompts, so a dialog opened by hand
    // leaves the interval as it was.
    @JvmStatic
    fun onLaterClick(fromAutoPrompt: Boolean, activity: Activity, dialog: AlertDialog, view: View) {
        if (fromAutoPrompt) markShown(activity)
        dialog.dismiss()
    }

    @JvmStatic
    fun onDialogCancel(fromAutoPrompt: Boolean, activity: Activity, dialogInterface: DialogInterface) {
        if (fromAutoPrompt) markShown(activity)
    }
}
