/*
 * Toggles the proxy: if the service is not running, it saves the country and starts through the
 * permission check; otherwise it stops the service.
 */
package com.norlefen.connect

internal class MainActivitySetupToggle(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        if (!activity.isServiceRunning()) {
            activity.saveCountryToPrefs()
            activity.checkPermissionsAndStart()
        } else {
            activity.stopProxyService()
        }
    }
}
