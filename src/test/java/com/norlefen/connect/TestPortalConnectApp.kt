package com.norlefen.connect

import android.content.Context

/**
 * The app as Robolectric starts it in tests (it picks Test + the application's class name): the
 * same app, with the update source pointed at a closed local port so that no run reaches out.
 */
class TestPortalConnectApp : PortalConnectApp() {
    override fun onCreate() {
        getSharedPreferences("OperaProxyPrefs", Context.MODE_PRIVATE).edit()
            .putString(UpdateChecker.PREF_UPDATE_URL, "http://127.0.0.1:9/update.json").commit()
        super.onCreate()
    }
}
