/*
 * Forwards each animation frame to a static handler on one of three owners, chosen by kind: an
 * aurora background view, the main activity or a power halo view.
 */
package com.norlefen.connect;

import android.animation.ValueAnimator;
import android.view.KeyEvent;

public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    /**
     * Typed as KeyEvent.Callback because views and activities both implement it, and each branch
     * casts it, so the owner must match the kind or the cast throws.
     */
    public final KeyEvent.Callback owner;

    public AnimationUpdateListener(KeyEvent.Callback owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.kind) {
            case 0:
                AuroraBackgroundView.onAnimationUpdate((AuroraBackgroundView) this.owner, valueAnimator);
                return;
            case 1:
                MainActivity.onAnimatorUpdate((MainActivity) this.owner, valueAnimator);
                return;
            default:
                PowerHaloView.onAnimationTick((PowerHaloView) this.owner, valueAnimator);
                return;
        }
    }
}
