package com.norlefen.connect;

import android.view.View;

/**
 * The insets returned by SystemBars.applyWindowInsets are handed back to the caller as they are.
 */
public final class SystemBarsInsetsListener implements P.x_2, h1.A_2 {
    @Override
    public P.E0_2 o(View view, P.E0_2 insets) {
        return SystemBars.applyWindowInsets(view, insets);
    }
}
