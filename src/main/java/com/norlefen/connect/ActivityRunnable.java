/*
 * Defers one of two deliveries as a Runnable. One applies a map of server results with a code to a
 * MainActivity. The other hands an ActivityResultRegistry a cancelled result for a request code.
 * Each constructor fixes kind itself, so the casts in run always match the types that constructor
 * accepted.
 */
package com.norlefen.connect;

import java.io.Serializable;
import java.util.LinkedHashMap;

public final class ActivityRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;
    public final int code;

    /**
     * Kind 0: the activity, the map and the code go unchanged to MainActivity.applyServerResults
     * when run executes.
     */
    public ActivityRunnable(MainActivity mainActivity, LinkedHashMap linkedHashMap, int code) {
        this.kind = 0;
        this.target = mainActivity;
        this.payload = linkedHashMap;
        this.code = code;
    }

    /**
     * Every kind other than 0 takes this path, so target must be an ActivityResultRegistry.
     */
    public ActivityRunnable(androidx.activity.result.ActivityResultRegistry source, int code, Serializable result) {
        this.kind = 1;
        this.target = source;
        this.code = code;
        this.payload = result;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                MainActivity.applyServerResults((MainActivity) this.target, (LinkedHashMap) this.payload, this.code);
                return;
            // Sends RESULT_CANCELED for the stored request code. The result carries an intent
            // whose action is the intent-sender request action and which holds the stored
            // Serializable under the send-intent-exception extra, so the registered callback
            // receives that value as a cancelled result.
            default:
                ((androidx.activity.result.ActivityResultRegistry) this.target).dispatchResult(this.code, android.app.Activity.RESULT_CANCELED,
                        new android.content.Intent().setAction(androidx.activity.result.contract.ActivityResultContracts.StartIntentSenderForResult.ACTION_INTENT_SENDER_REQUEST)
                                .putExtra(androidx.activity.result.contract.ActivityResultContracts.StartIntentSenderForResult.EXTRA_SEND_INTENT_EXCEPTION, (Serializable) this.payload));
                return;
        }
    }
}
