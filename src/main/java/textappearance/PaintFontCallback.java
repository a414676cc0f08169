/*
 * Updates a TextPaint when a font load finishes and then passes the result to the wrapped
 * callback. This lets TextAppearance paint a fallback first and switch the paint to the real font
 * once the load ends.
 */
package textappearance;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.google.android.material.resources.TextAppearanceFontCallback;

public final class PaintFontCallback extends TextAppearanceFontCallback {
    public final TextAppearance textAppearance;
    public final Context context;
    public final TextPaint paint;
    public final TextAppearanceFontCallback callback;

    public PaintFontCallback(TextAppearance textAppearance, Context context, TextPaint textPaint, TextAppearanceFontCallback callback) {
        this.textAppearance = textAppearance;
        this.context = context;
        this.paint = textPaint;
        this.callback = callback;
    }

    @Override
    public final void onFontRetrievalFailed(int i) {
        // On failure the paint keeps whichever typeface was applied before the load started; only
        // the outer callback is told.
        this.callback.onFontRetrievalFailed(i);
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean z) {
        // The paint is updated before forwarding, so the outer callback already sees a paint that
        // uses the new typeface.
        this.textAppearance.applyFontToPaint(this.context, this.paint, typeface);
        this.callback.onFontRetrieved(typeface, z);
    }
}
