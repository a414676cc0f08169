package textappearance;

import android.graphics.Typeface;

import v0.D_2;

/**
 * Does nothing once released is true; otherwise h(false) runs only when j accepts the typeface.
 */
public final class FontRetrievalCallback extends D_2 {
    public final Typeface typeface;
    public final A.b_2 holder;
    public boolean released;

    public FontRetrievalCallback(A.b_2 holder, Typeface typeface) {
        this.typeface = typeface;
        this.holder = holder;
    }

    /**
     * On failure no new typeface arrives, so the one captured at construction is checked.
     */
    @Override
    public final void Y(int i) {
        if (!released) {
            Y0.b_2 helper = (Y0.b_2) holder.d;
            if (helper.j(typeface)) {
                helper.h(false);
            }
        }
    }

    /**
     * The parameter shadows the field, so the typeface just delivered is checked here.
     */
    @Override
    public final void Z(Typeface typeface, boolean z) {
        if (!released) {
            Y0.b_2 helper = (Y0.b_2) holder.d;
            if (helper.j(typeface)) {
                helper.h(false);
            }
        }
    }
}
