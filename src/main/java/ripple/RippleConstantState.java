/*
 * Holds the shape drawable and mutation flag behind a ripple so further ripples can be produced
 * from it. newDrawable builds each new ripple from the shape appearance of a fresh copy of this
 * state.
 */
package ripple;

import android.graphics.drawable.Drawable;

import com.google.android.material.ripple.RippleDrawableCompat;
import com.google.android.material.shape.MaterialShapeDrawable;

public final class RippleConstantState extends Drawable.ConstantState {
    public MaterialShapeDrawable drawable;
    public boolean isMutated;

    @Override
    public final int getChangingConfigurations() {
        return 0;
    }

    @Override
    public final Drawable newDrawable() {
        // Goes through the copy constructor, so drawable must already be set. A state made with
        // the no-argument constructor has no drawable, and the copy would fail on it.
        return new RippleDrawableCompat(new RippleConstantState(this).drawable.getShapeAppearanceModel());
    }

    public RippleConstantState(RippleConstantState rippleConstantState) {
        // The shape is cloned through its own constant state, so copies do not share one
        // MaterialShapeDrawable.
        this.drawable = (MaterialShapeDrawable) rippleConstantState.drawable.getConstantState().newDrawable();
        this.isMutated = rippleConstantState.isMutated;
    }

    public RippleConstantState() {}
}
