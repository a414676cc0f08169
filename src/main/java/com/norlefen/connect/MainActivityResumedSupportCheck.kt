/*
 * Shows the support dialog only when the activity is neither destroyed nor finishing and its
 * lifecycle is at least RESUMED.
 */
package com.norlefen.connect

import androidx.lifecycle.Lifecycle

internal class MainActivityResumedSupportCheck(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        if (activity.isDestroyed || activity.isFinishing) return
        // If the activity is started but paused, the dialog is not shown.
        if (!activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) return
        SupportDialog.maybeShowOnMain(activity)
    }
}
