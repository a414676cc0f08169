/*
 * Runs one of five actions on an untyped pair of objects, chosen by kind. run casts first and
 * second to the types that action needs. The creator must pair each kind with matching objects,
 * because a mismatch only shows up as a ClassCastException when run executes.
 */
package com.norlefen.connect;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function0;

public final class ObjectActionRunnable implements Runnable {
    public final Object first;
    public final Object second;
    /**
     * 0 partial ping update, 1 latency results, 2 run after layout, 3 try-next notice, anything
     * else VPN recovery.
     */
    public final int kind;

    public ObjectActionRunnable(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                MainActivityPartialPingUpdate.runPartialPingUpdate((MainActivity) this.first, (Map) this.second);
                return;
            case 1:
                MainActivity.applyLatencyResults((MainActivity) this.first, (LinkedHashMap) this.second);
                return;
            case 2:
                MainActivity.runAfterLayout((View) this.first, (Function0) this.second);
                return;
            case 3:
                UpdateChecker.notifyTryingNext((Activity) this.first, (UpdateChecker.SourceOption) this.second);
                return;
            // Kind 4 and any unlisted number come here, so first must be a Context and second a
            // BroadcastReceiver.PendingResult.
            default:
                VpnRecoveryReceiver.recoverVpn((Context) this.first, (BroadcastReceiver.PendingResult) this.second);
        }
    }
}
