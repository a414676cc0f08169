/*
 * Restarts the VPN after a delay when asked through a package-scoped broadcast. The receiver
 * clamps the delay, holds the broadcast open with goAsync and posts a runnable on the main looper;
 * the recovery helper starts the service only if it is not running and VPN consent is held, then
 * finishes the pending result.
 */
package com.norlefen.connect

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.VpnService
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log

class VpnRecoveryReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        if (intent == null || intent.action != ACTION) return

        intent.getStringExtra(EXTRA_REASON)
        // Clamped to 300–15000 ms, so 50 becomes 300 and 60000 becomes 15000; 1200 is used when
        // the extra is absent.
        val requestedDelay = intent.getLongExtra(EXTRA_DELAY_MS, 1200L).coerceIn(
            300L,
            15_000L
        )
        val appCtx = context.applicationContext
        val pending = goAsync()

        Handler(Looper.getMainLooper()).postDelayed(ObjectActionRunnable(appCtx, 4, pending), requestedDelay)
    }

    companion object {
        const val ACTION = "com.norlefen.connect.VPN_RECOVERY"
        const val EXTRA_REASON = "reason"
        const val EXTRA_DELAY_MS = "delay_ms"

        fun request(context: Context, reason: String, delayMs: Long = 1200L) {
            // setPackage limits delivery to this app's own receivers.
            val intent = Intent(ACTION)
                .setPackage(context.packageName)
                .putExtra(EXTRA_REASON, reason)
                .putExtra(EXTRA_DELAY_MS, delayMs)
            context.applicationContext.sendBroadcast(intent)
        }

        @JvmStatic
        fun recoverVpn(context: Context, pending: BroadcastReceiver.PendingResult) {
            try {
                if (ServiceState.isRunning(context)) return
                // A non-null result means the user must still grant VPN consent, which needs an
                // activity, so recovery gives up here.
                if (VpnService.prepare(context) != null) return

                val startIntent = VpnLaunchIntents.build(context)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(startIntent)
                } else {
                    context.startService(startIntent)
                }
            } catch (e: Exception) {
                Log.w("VpnRecoveryReceiver", "recoverVpn", e)
            } finally {
                // Runs on every path, including the early returns, so the async broadcast is
                // always released.
                pending.finish()
            }
        }
    }
}
