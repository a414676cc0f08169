/*
 * Keeps an optional app PIN as a salted hash in the shared prefs and runs the dialogs that set and
 * check it. savePin stores a fresh random salt, SecureLogStore.hash(salt, pin) and the enabled
 * flag, and verifyPin hashes the entry with the saved salt and compares the result. Both dialogs
 * cannot be cancelled by Back or an outside tap. After show, onPinDialogShow and onDialogShown
 * replace the positive button's click handling so that a rejected entry keeps the dialog open. The
 * cancel button dismisses the dialog and runs the caller's callback.
 */
package com.norlefen.connect

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.norlefen.connect.databinding.DialogPinSetupBinding
import com.norlefen.connect.databinding.DialogPinVerifyBinding

/**
 * PIN protection: the PIN is kept as a salted hash (PIN_SALT, PIN_HASH); PIN_PROTECTION turns
 * the check on launch on. Setup dialog_pin_setup, verify dialog_pin_verify.
 */
object PinHelper {
    /**
     * The flag alone does not enable protection; isEnabled also requires PIN_HASH.
     */
    const val PREF_ENABLED = "PIN_PROTECTION"
    private const val KEY_SALT = "PIN_SALT"
    private const val KEY_HASH = "PIN_HASH"
    /**
     * Checked only at setup; verifyPin accepts any entry whose hash matches.
     */
    const val MIN_LENGTH = 4

    private fun prefs(context: Context) =
        context.getSharedPreferences(PortalDefaults.PREFS_NAME, Context.MODE_PRIVATE)

    @JvmStatic
    fun isEnabled(context: Context): Boolean =
        prefs(context).getBoolean(PREF_ENABLED, false) && prefs(context).getString(KEY_HASH, null) != null

    @JvmStatic
    fun savePin(context: Context, pin: String) {
        // A new salt on every save, so the same PIN saved twice gives different hashes, and the
        // salt must be read back to verify.
        val salt = java.util.UUID.randomUUID().toString()
        // One commit, so salt, hash and flag are stored together before the dialog closes and
        // onSuccess runs.
        prefs(context).edit()
            .putString(KEY_SALT, salt)
            .putString(KEY_HASH, SecureLogStore.hash(salt, pin))
            .putBoolean(PREF_ENABLED, true)
            .commit()
    }

    @JvmStatic
    fun clearPin(context: Context) {
        // After this, verifyPin returns false for every entry because its salt lookup fails first.
        prefs(context).edit().remove(KEY_SALT).remove(KEY_HASH).putBoolean(PREF_ENABLED, false).commit()
    }

    @JvmStatic
    fun verifyPin(context: Context, pin: String): Boolean {
        // No salt means no PIN is set, so the answer is false even for an empty entry.
        val salt = prefs(context).getString(KEY_SALT, null) ?: return false
        return prefs(context).getString(KEY_HASH, null) == SecureLogStore.hash(salt, pin)
    }

    // --- verify side (MainActivity on launch) ---

    fun showVerifyDialog(context: Context, onSuccess: () -> Unit, onCancel: () -> Unit) {
        val binding = DialogPinVerifyBinding.inflate(LayoutInflater.from(context))
        // Takes the verified PIN, drops it and calls onSuccess.
        val onPin: (String) -> Unit = { onSuccess() }
        // Not cancelable, so the only ways out are a correct PIN or the cancel button. The
        // positive button starts with a null listener and is rewired once the dialog is shown.
        val dialog = MaterialAlertDialogBuilder(context)
            .setTitle(R.string.pin_dialog_title)
            .setView(binding.root)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok, null)
            .setNegativeButton(android.R.string.cancel, PinDialogClickListener(onCancel, 1))
            .create()
        // AlertDialog.getButton gives null until the dialog is shown, which is why the rewiring
        // waits for the show listener.
        dialog.setOnShowListener(PinAccessShowListener(dialog, binding.editPin, context, onPin, 1))
        dialog.show()
    }

    @JvmStatic
    fun onPinDialogShow(dialog: AlertDialog, input: TextInputEditText, context: Context, callback: (String) -> Unit, dialogInterface: DialogInterface) {
        // The positive button is replaced so that a wrong PIN keeps the dialog open.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)
            ?.setOnClickListener(InputActionClickListener(input, context, dialog, callback, 1))
    }

    @JvmStatic
    fun onPinSubmitClick(input: TextInputEditText, context: Context, dialog: AlertDialog, callback: (String) -> Unit, view: View) {
        // Null text becomes an empty string, which is hashed and compared like any other entry.
        val pin = input.text?.toString().orEmpty()
        if (!verifyPin(context, pin)) {
            // The wrong entry is cleared and the dialog stays open for another try.
            input.text = null
            Toast.makeText(context, R.string.pin_error_wrong, Toast.LENGTH_SHORT).show()
            return
        }
        // Dismissed first; then the callback receives the verified PIN.
        dialog.dismiss()
        callback(pin)
    }

    @JvmStatic
    fun onVerifyCancel(callback: () -> Unit, dialogInterface: DialogInterface, which: Int) {
        dialogInterface.dismiss()
        callback()
    }

    // --- setup side (settings) ---

    fun showSetupDialog(context: Context, onSuccess: () -> Unit, onCancel: () -> Unit) {
        val binding = DialogPinSetupBinding.inflate(LayoutInflater.from(context))
        val dialog = MaterialAlertDialogBuilder(context)
            .setTitle(R.string.pin_setup_title)
            .setView(binding.root)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok, null)
            .setNegativeButton(android.R.string.cancel, PinDialogClickListener(onCancel, 2))
            .create()
        // Wired like the verify dialog: once shown, the positive button runs onConfirmClick, so a
        // rejected entry leaves the dialog open.
        dialog.setOnShowListener(PinShowListener(context, binding.editPin1, binding.editPin2, dialog, onSuccess))
        dialog.show()
    }

    @JvmStatic
    fun onDialogShown(dialog: AlertDialog, pinField: TextInputEditText, confirmField: TextInputEditText, context: Context, onSuccess: () -> Unit, dialogInterface: DialogInterface) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)
            ?.setOnClickListener(PinClickListener(context, pinField, confirmField, dialog, onSuccess))
    }

    @JvmStatic
    fun onConfirmClick(pinField: TextInputEditText, confirmField: TextInputEditText, context: Context, dialog: AlertDialog, onSuccess: () -> Unit, view: View) {
        val pin = pinField.text?.toString().orEmpty()
        // Checked in order: length, then match. '123' gets a format error on the first field even
        // if both fields agree; '1234' against '1243' gets an error on the confirm field; '1234'
        // twice is saved.
        when {
            pin.length < MIN_LENGTH -> pinField.error = context.getString(R.string.err_invalid_format)
            pin != confirmField.text?.toString().orEmpty() -> confirmField.error = context.getString(R.string.pin_error_wrong)
            else -> {
                // Saved before onSuccess runs, so the caller's refresh already sees isEnabled as
                // true.
                savePin(context, pin)
                dialog.dismiss()
                onSuccess()
            }
        }
    }

    /** Setup cancelled: the caller refreshes its switch. */
    @JvmStatic
    fun onSetupCancel(callback: () -> Unit, dialogInterface: DialogInterface, which: Int) =
        onVerifyCancel(callback, dialogInterface, which)
}
