/*
 * Handles the log unlock tap: it sets SecureLogStore's dev-unlocked flag, stops the background
 * animation, redraws the log, reapplies screen security and confirms with a toast.
 */
package com.norlefen.connect

import android.widget.Toast

internal class MainActivityLogUnlockTap(private val activity: MainActivity) : (String) -> Unit {
    override fun invoke(it: String) {
        SecureLogStore.isDevUnlocked = true
        activity.stopLogBackgroundAnimation()
        activity.refreshLogDisplay()
        activity.applyScreenSecure()
        Toast.makeText(activity, R.string.log_dev_unlocked, Toast.LENGTH_SHORT).show()
    }
}
