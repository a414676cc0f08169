/*
 * Bridges a platform font fetch back into a TextAppearance. It records the outcome in that
 * object's font and fontLoaded fields and then forwards the outcome to a Material font callback.
 */
package textappearance;

import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.resources.TextAppearanceFontCallback;

public final class FontLoaderCallback extends ResourcesCompat.FontCallback {
    public final TextAppearance textAppearance;
    public final TextAppearanceFontCallback callback;

    public FontLoaderCallback(TextAppearance textAppearance, TextAppearanceFontCallback callback) {
        this.textAppearance = textAppearance;
        this.callback = callback;
    }

    @Override
    public final void onFontRetrievalFailed(int i) {
        // Marking loaded on failure keeps the fallback typeface already stored in font and stops
        // later calls from fetching again.
        this.textAppearance.fontLoaded = true;
        this.callback.onFontRetrievalFailed(i);
    }

    @Override
    public final void onFontRetrieved(Typeface typeface) {
        TextAppearance textAppearance = this.textAppearance;
        // The fetched face is restyled with the appearance's textStyle before it is stored. The
        // false passed on tells the callback that the result did not arrive synchronously.
        textAppearance.font = Typeface.create(typeface, textAppearance.textStyle);
        textAppearance.fontLoaded = true;
        this.callback.onFontRetrieved(textAppearance.font, false);
    }
}
