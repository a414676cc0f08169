/*
 * Resumes setup after a PIN check. Invoking it marks the PIN as verified for the session and posts
 * code 0 to the UI thread, and runContinueOnCreate calls continueOnCreate.
 */
package com.norlefen.connect

internal class MainActivityOnCreatePinCheck(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        MainActivity.setPinVerifiedThisSession(true)
        // The session flag is set even when the activity is gone, so only the UI continuation is
        // skipped.
        if (activity.isDestroyed) return
        activity.runOnUiThread(ActivityActionRunnable(activity, 0))
    }

    companion object {
        @JvmStatic
        fun runContinueOnCreate(activity: MainActivity) {
            activity.continueOnCreate()
        }
    }
}
