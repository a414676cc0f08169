/*
 * Feeds a font result into a CancelableFontCallback.ApplyFont holder. The typeface given at
 * construction serves as the fallback when retrieval fails.
 */
package textappearance;

import android.graphics.Typeface;

import com.google.android.material.resources.CancelableFontCallback;
import com.google.android.material.resources.TextAppearanceFontCallback;

/**
 * Does nothing once released is true; otherwise the holder applies the typeface.
 */
public final class FontRetrievalCallback extends TextAppearanceFontCallback {
    public final Typeface typeface;
    public final CancelableFontCallback.ApplyFont holder;
    /**
     * Starts false and is never set here, so the flag has to be changed from outside.
     */
    public boolean released;

    public FontRetrievalCallback(CancelableFontCallback.ApplyFont holder, Typeface typeface) {
        this.typeface = typeface;
        this.holder = holder;
    }

    @Override
    public final void onFontRetrievalFailed(int i) {
        if (!released) {
            holder.apply(typeface);
        }
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean z) {
        if (!released) {
            // The parameter shadows the field, so a successful load applies the retrieved
            // typeface, not the fallback. The boolean is ignored.
            holder.apply(typeface);
        }
    }
}
