package textappearance;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import v0.D_2;

/**
 * Applies a delivered font to the paint before passing it on, so the next callback sees an updated
 * paint; failures pass straight through.
 */
public final class PaintFontCallback extends D_2 {
    public final TextAppearance textAppearance;
    public final Context context;
    public final TextPaint paint;
    public final D_2 callback;

    public PaintFontCallback(TextAppearance textAppearance, Context context, TextPaint textPaint, D_2 callback) {
        this.textAppearance = textAppearance;
        this.context = context;
        this.paint = textPaint;
        this.callback = callback;
    }

    @Override
    public final void Y(int i) {
        this.callback.Y(i);
    }

    @Override
    public final void Z(Typeface typeface, boolean z) {
        this.textAppearance.applyFontToPaint(this.context, this.paint, typeface);
        this.callback.Z(typeface, z);
    }
}
