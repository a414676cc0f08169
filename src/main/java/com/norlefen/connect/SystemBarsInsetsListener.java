/*
 * Window insets listener that returns whatever SystemBars.applyWindowInsets gives for the view and
 * insets, and holds no state.
 */
package com.norlefen.connect;

import android.view.View;

public final class SystemBarsInsetsListener implements androidx.core.view.OnApplyWindowInsetsListener {
    @Override
    public androidx.core.view.WindowInsetsCompat onApplyWindowInsets(View view, androidx.core.view.WindowInsetsCompat insets) {
        return SystemBars.applyWindowInsets(view, insets);
    }
}
