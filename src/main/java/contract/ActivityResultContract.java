package contract;

import Q.r_2;

import android.content.Context;
import android.content.Intent;

import z1.h_2;

public abstract class ActivityResultContract<I, O> {
    /**
     * Default checks context and returns null; subclasses may override.
     */
    public r_2 getSynchronousResult(Context context, I input) {
        h_2.e(context, "context"); // NON-NLS
        return null;
    }

    public abstract Intent createIntent(Context context, I input);

    public abstract O parseResult(Intent intent, int resultCode);
}
