/*
 * Checks what PortalConnectApp leaves in OperaProxyPrefs when it starts: schema version 32 with
 * the default bind address, API address and region, and no running service. It also checks that a
 * running flag left over from an earlier process is cleared, while the session log persisted
 * before the restart is loaded again.
 */
package com.norlefen.connect

import android.content.Context
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val app: PortalConnectApp = RuntimeEnvironment.getApplication() as PortalConnectApp
    private val prefs = app.getSharedPreferences("OperaProxyPrefs", Context.MODE_PRIVATE)

    @Test
    fun freshInstallIsMigratedToTheLastSchema() {
        assertEquals(32, prefs.getInt("PREFS_SCHEMA_VERSION", 0))
        assertEquals("127.0.0.1:18080", prefs.getString("BIND_ADDRESS", null))
        assertEquals("api2.sec-tunnel.com", prefs.getString("API_ADDRESS", null))
        assertEquals(R.id.rbEU, prefs.getInt("COUNTRY_ID", 0))
        assertFalse(prefs.getBoolean("UPSTREAM_PROXY_AUTO", true))
        assertFalse(ServiceState.isRunning(app))
    }

    @Test
    fun restartClearsAStaleRunningStateAndKeepsTheSessionLog() {
        // The order matters here: append and flushPersist store the log line before init reloads
        // it, and reconcile runs against the stale SERVICE_RUNNING flag written just above.
        prefs.edit().putBoolean("SERVICE_RUNNING", true).commit()
        SecureLogStore.append("core: listening")
        SecureLogStore.flushPersist()
        ServiceState.reconcile(app)
        SecureLogStore.init(app)
        assertFalse(prefs.getBoolean("SERVICE_RUNNING", true))
        assertTrue(SecureLogStore.sessionLog().endsWith("core: listening"))
    }
}
