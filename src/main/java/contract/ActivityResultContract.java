/*
 * Base for activity result contracts: subclasses build the launch Intent from the input and turn
 * the returned Intent and result code into the output.
 */
package contract;


import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

public abstract class ActivityResultContract<I, O> {
    /**
     * Returning null means no result is known in advance, so the launch must go ahead. A null
     * context is still rejected by the Kotlin parameter check.
     */
    public androidx.activity.result.contract.ActivityResultContract.SynchronousResult<O> getSynchronousResult(Context context, I input) {
        Intrinsics.checkNotNullParameter(context, "context"); // NON-NLS
        return null;
    }

    public abstract Intent createIntent(Context context, I input);

    public abstract O parseResult(Intent intent, int resultCode);
}
