package textappearance;

import android.graphics.Typeface;

import v0.D_2;

/**
 * Marks the appearance loaded on both success and failure, so later loadTypeface calls return the
 * stored font instead of retrying.
 */
public final class FontLoaderCallback extends F.b_2 {
    public final TextAppearance textAppearance;
    public final D_2 callback;

    public FontLoaderCallback(TextAppearance textAppearance, D_2 callback) {
        this.textAppearance = textAppearance;
        this.callback = callback;
    }

    @Override
    public final void h(int i) {
        this.textAppearance.fontLoaded = true;
        this.callback.Y(i);
    }

    @Override
    public final void i(Typeface typeface) {
        TextAppearance textAppearance = this.textAppearance;
        // The fetched font is re-created with textStyle, so bold or italic still applies.
        textAppearance.font = Typeface.create(typeface, textAppearance.textStyle);
        textAppearance.fontLoaded = true;
        this.callback.Z(textAppearance.font, false);
    }
}
