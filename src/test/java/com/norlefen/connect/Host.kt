package com.norlefen.connect

import android.app.Application
import android.content.Context
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File

/** The host's side of a run: the stand-in binaries in nativeLibraryDir, and waiting on the UI. */
object Host {
    val app: Application get() = RuntimeEnvironment.getApplication()
    val prefs get() = app.getSharedPreferences("OperaProxyPrefs", Context.MODE_PRIVATE)

    fun installNatives() {
        val dir = File(app.cacheDir, "natives")
        val rc = ProcessBuilder("sh", "stubs/install-natives.sh", dir.path).inheritIO().start().waitFor()
        check(rc == 0) { "install-natives.sh failed" }
        app.applicationInfo.nativeLibraryDir = dir.path
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
    }

    fun install(vararg packages: String) {
        for (pkg in packages) {
            shadowOf(app.packageManager).installPackage(android.content.pm.PackageInfo().apply {
                packageName = pkg
                applicationInfo = android.content.pm.ApplicationInfo().apply { packageName = pkg; name = pkg }
            })
        }
    }

    /** The dialog shown last, once the main looper has run its posted work. */
    fun latestDialog(): androidx.appcompat.app.AlertDialog {
        ShadowLooper.idleMainLooper()
        return org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
    }

    /** Runs the main looper until [done] holds, or fails after [seconds]. */
    fun waitFor(seconds: Int = 30, what: String = "condition", done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + seconds * 1000L
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what; log: " + SecureLogStore.sessionLog() + shadowOf(app).broadcastIntents.map { it.action + it.getStringExtra("message") } }
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
    }
}
