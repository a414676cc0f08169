package ripple;

import android.graphics.drawable.Drawable;

import e1.g;

public final class RippleConstantState extends Drawable.ConstantState {
    public g drawable;
    public boolean isMutated;

    @Override
    public final int getChangingConfigurations() {
        return 0;
    }

    /**
     * Each new drawable gets its own state copy, so mutating one leaves others alone.
     */
    @Override
    public final Drawable newDrawable() {
        return new RippleWrapper(new RippleConstantState(this));
    }

    /**
     * Copies the mutated flag; the wrapped drawable comes from its constant state instead of being
     * shared.
     */
    public RippleConstantState(RippleConstantState rippleConstantState) {
        this.drawable = (g) rippleConstantState.drawable.c.newDrawable();
        this.isMutated = rippleConstantState.isMutated;
    }

    public RippleConstantState() {}
}
