/*
 * Shows two dialogs for the log-export password. The first asks for the current password and
 * passes it to onSuccess once SecureLogStore.verifyExportPassword accepts it. The second stores a
 * new password after checking that it has at least 6 characters and matches its confirmation. In
 * both dialogs the positive button's click handler is replaced after the dialog is shown, so a
 * rejected entry shows a toast and leaves the dialog open, and only an accepted entry dismisses
 * it. Both entry points return silently for a finishing Activity and turn build errors into a log
 * line and a toast.
 */
package com.norlefen.connect

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText

/**
 * Диалоги ввода и смены пароля экспорта логов.
 */
object LogAccessHelper {

    fun requestExportPassword(context: Context, titleRes: Int = R.string.log_export_password_title, onSuccess: (String) -> Unit, onCancel: (() -> Unit)? = null) {
        // A finishing or destroyed Activity cannot host a new dialog window, so the request is
        // dropped without calling either callback.
        if (context is Activity && (context.isDestroyed || context.isFinishing)) return
        try {
            val view = LayoutInflater.from(context).inflate(R.layout.dialog_log_password, null)
            val input = view.findViewById<TextInputEditText>(R.id.editLogPassword)
            val dialog = MaterialAlertDialogBuilder(context, R.style.ThemeOverlay_PortalConnect_Dialog)
                .setTitle(titleRes)
                .setView(view)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, PinDialogClickListener(onCancel, 0))
                .setCancelable(true)
                .create()

            // Свой обработчик, чтобы диалог не закрывался при неверном пароле
            dialog.setOnShowListener(PinAccessShowListener(dialog, input, context, onSuccess, 0))
            dialog.show()
        } catch (e: Exception) {
            // Inflation or dialog errors are logged and shown as a short toast carrying the
            // exception message, and no callback runs.
            Log.e("LogAccessHelper", "requestExportPassword", e)
            Toast.makeText(context, "\u041e\u0448\u0438\u0431\u043a\u0430 \u0434\u0438\u0430\u043b\u043e\u0433\u0430: ${e.message}", Toast.LENGTH_SHORT).show()
        }
    }

    fun showChangeExportPasswordDialog(context: Context) {
        if (context is Activity && (context.isDestroyed || context.isFinishing)) return
        try {
            val view = LayoutInflater.from(context).inflate(R.layout.dialog_log_password_change, null)
            val p1 = view.findViewById<TextInputEditText>(R.id.editLogPassword1)
            val p2 = view.findViewById<TextInputEditText>(R.id.editLogPassword2)

            // Here show() is used instead of create(), so the returned dialog is already shown and
            // getButton below finds the button.
            val dialog = MaterialAlertDialogBuilder(context, R.style.ThemeOverlay_PortalConnect_Dialog)
                .setTitle(R.string.log_export_password_change_title)
                .setView(view)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, null)
                .show()
            // Set after show, so a refused entry keeps the dialog and its input open.
            val confirm = LogAccessInputClickListener(p1, p2, context)
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener { confirm.onClick(dialog, DialogInterface.BUTTON_POSITIVE) }
        } catch (e: Exception) {
            Log.e("LogAccessHelper", "showChangeExportPasswordDialog", e)
            Toast.makeText(context, "\u041e\u0448\u0438\u0431\u043a\u0430 \u0434\u0438\u0430\u043b\u043e\u0433\u0430: ${e.message}", Toast.LENGTH_SHORT).show()
        }
    }

    @JvmStatic
    fun onExportPasswordCancel(callback: (() -> Unit)?, dialogInterface: DialogInterface, which: Int) {
        // Dismisses first, then runs the optional callback; a null callback only closes the
        // dialog.
        dialogInterface.dismiss()
        callback?.invoke()
    }

    @JvmStatic
    fun onExportPasswordDialogShow(dialog: AlertDialog, input: TextInputEditText, context: Context, callback: (String) -> Unit, dialogInterface: DialogInterface) {
        // getButton returns null before the dialog's views exist, hence the safe call. The new
        // listener replaces the default one, which would dismiss the dialog on every press.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.setOnClickListener(InputActionClickListener(input, context, dialog, callback, 0))
    }

    @JvmStatic
    fun onExportPasswordSubmit(input: TextInputEditText, context: Context, dialog: AlertDialog, callback: (String) -> Unit, view: View) {
        // Null text is treated the same as empty text.
        val password = input.text?.toString() ?: ""
        // Each rejection returns early with a toast, which leaves the dialog open for another try.
        if (password.isEmpty()) {
            Toast.makeText(context, R.string.log_export_password_empty, Toast.LENGTH_SHORT).show()
            return
        }
        if (!SecureLogStore.verifyExportPassword(context, password)) {
            Toast.makeText(context, R.string.log_export_password_wrong, Toast.LENGTH_SHORT).show()
            return
        }
        // Only a verified password gets here, and the dialog closes before the callback receives
        // the password.
        dialog.dismiss()
        callback(password)
    }

    @JvmStatic
    fun onChangePasswordConfirm(first: TextInputEditText, second: TextInputEditText, context: Context, dialogInterface: DialogInterface, which: Int) {
        val password = first.text?.toString() ?: ""
        val confirm = second.text?.toString() ?: ""
        // The checks run in order, so only one toast shows: "abc12" fails on length even if both
        // fields match, while "abcdef" against "abcdeg" fails on the mismatch.
        when {
            password.length < 6 ->
                Toast.makeText(context, R.string.log_export_password_too_short, Toast.LENGTH_SHORT).show()
            password != confirm ->
                Toast.makeText(context, R.string.log_export_password_mismatch, Toast.LENGTH_SHORT).show()
            else -> {
                // Only a valid pair is stored and closes the dialog; on either error the dialog
                // stays open with the typed text.
                SecureLogStore.setExportPassword(context, password)
                Toast.makeText(context, R.string.log_export_password_changed, Toast.LENGTH_SHORT).show()
                dialogInterface.dismiss()
            }
        }
    }
}
