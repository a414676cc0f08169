/*
 * Reads a text appearance style into fields once. It then resolves a typeface and writes font,
 * synthetic style, color, shadow, size and letter spacing onto a TextPaint. The typeface comes
 * first from a cached font resource, then from a family name or a generic face chosen by index,
 * and finally from an asynchronous fetch of the font resource. font and fontLoaded are shared by
 * these paths and by FontLoaderCallback, which writes both when a fetch ends. applyTextAppearance
 * is the full entry point.
 */
package textappearance;

import com.google.android.material.resources.MaterialResources;
import com.google.android.material.resources.TextAppearanceFontCallback;
import com.google.android.material.resources.TypefaceUtils;

import androidx.core.content.res.ResourcesCompat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;


public final class TextAppearance {
    public final String fontFamily;
    public final int fontResourceId;
    public final boolean hasLetterSpacing;
    public final float letterSpacing;
    public final ColorStateList shadowColor;
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;
    public final int textStyle;
    public final int typefaceIndex;
    /**
     * Null until a resolve or a load sets it; later calls read it and replace it.
     */
    public Typeface font;
    /**
     * Turns true after any load attempt, whether it succeeded or failed, so loadTypeface then
     * returns the stored font without fetching again.
     */
    public boolean fontLoaded = false;
    public float textSize;
    public ColorStateList textColor;

    public TextAppearance(Context context, int id) {
        // Attributes are read by position in the styleable array, so each index below must match
        // that array's order.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(id, com.google.android.material.R.styleable.TextAppearance);
        // Size in pixels, 0 when the style does not set it.
        this.textSize = obtainStyledAttributes.getDimension(0, 0.0f);
        this.textColor = MaterialResources.getColorStateList(context, obtainStyledAttributes, 3);
        MaterialResources.getColorStateList(context, obtainStyledAttributes, 4);
        MaterialResources.getColorStateList(context, obtainStyledAttributes, 5);
        this.textStyle = obtainStyledAttributes.getInt(2, 0);
        // Defaults to 1, which resolveTypeface maps to sans serif when no family name is given.
        this.typefaceIndex = obtainStyledAttributes.getInt(1, 1);
        // The font is read from index 12 if the style sets it, otherwise from index 10. The
        // resource id and the string both come from the chosen index, so a family given only as
        // text yields resource id 0.
        int i = 12;
        if (!obtainStyledAttributes.hasValue(12)) {
            i = 10;
        }
        this.fontResourceId = obtainStyledAttributes.getResourceId(i, 0);
        this.fontFamily = obtainStyledAttributes.getString(i);
        obtainStyledAttributes.getBoolean(14, false);
        this.shadowColor = MaterialResources.getColorStateList(context, obtainStyledAttributes, 6);
        this.shadowDx = obtainStyledAttributes.getFloat(7, 0.0f);
        this.shadowDy = obtainStyledAttributes.getFloat(8, 0.0f);
        this.shadowRadius = obtainStyledAttributes.getFloat(9, 0.0f);
        // The first array is recycled before the second is obtained, and neither may be read after
        // it is recycled.
        obtainStyledAttributes.recycle();
        TypedArray obtainStyledAttributes2 = context.obtainStyledAttributes(id, com.google.android.material.R.styleable.MaterialTextAppearance);
        // Stored separately so applyFontToPaint only overrides the paint's letter spacing when the
        // style actually sets it, even when the value set is 0.
        this.hasLetterSpacing = obtainStyledAttributes2.hasValue(0);
        this.letterSpacing = obtainStyledAttributes2.getFloat(0, 0.0f);
        obtainStyledAttributes2.recycle();
    }

    public final void resolveTypeface() {
        String str;
        // A family name wins over the generic face, and this block only runs while no typeface is
        // set yet.
        if ((this.font == null) && (str = this.fontFamily) != null) {
            this.font = Typeface.create(str, this.textStyle);
        }
        if (this.font == null) {
            int i2 = this.typefaceIndex;
            // Index 1 gives sans serif, 2 serif, 3 monospace and anything else the default face.
            // The pick is then restyled with textStyle, so index 2 with textStyle 1 gives bold
            // serif.
            this.font = i2 != 1 ? i2 != 2 ? i2 != 3 ? Typeface.DEFAULT : Typeface.MONOSPACE : Typeface.SERIF
                    : Typeface.SANS_SERIF;
            this.font = Typeface.create(this.font, this.textStyle);
        }
    }

    public final Typeface loadTypeface(Context context) {
        // Returning early makes repeat calls cheap and keeps a failed attempt from being retried.
        if (this.fontLoaded) {
            return this.font;
        }
        // A restricted context skips the resource lookup and goes straight to the fallback.
        if (!context.isRestricted()) {
            try {
                this.font = ResourcesCompat.getFont(context, this.fontResourceId);
                Typeface typeface = this.font;
                if (typeface != null) {
                    this.font = Typeface.create(typeface, this.textStyle);
                }
            } catch (UnsupportedOperationException | Resources.NotFoundException unused) {
            } catch (Exception e) {
                // Missing or unsupported fonts fall through silently, other errors are logged, and
                // every case ends at the fallback below.
                Log.d("TextAppearance", "Error loading font " + this.fontFamily, e);
            }
        }
        // Fills font from the family name or the generic face only if the resource gave nothing.
        // fontLoaded is then set even when the lookup failed.
        resolveTypeface();
        this.fontLoaded = true;
        return this.font;
    }

    public final void loadFontAsync(Context context, TextAppearanceFontCallback callback) {
        // A cached font is taken synchronously. Otherwise the fallback is stored first, so font
        // holds something before any fetch starts.
        if (hasFontResource(context)) {
            loadTypeface(context);
        } else {
            resolveTypeface();
        }
        // With no font resource there is nothing to fetch, so the fallback counts as final.
        if (this.fontResourceId == 0) {
            this.fontLoaded = true;
        }
        // For a cached font, loadTypeface has already set fontLoaded, so the callback gets that
        // font here with true and no fetch starts.
        if (this.fontLoaded) {
            callback.onFontRetrieved(this.font, true);
            return;
        }
        try {
            ResourcesCompat.FontCallback fontCallback = new FontLoaderCallback(this, callback);
            // A restricted context passes -4 to fontCallback.callbackFailAsync instead of fetching.
            if (context.isRestricted()) {
                fontCallback.callbackFailAsync(-4, null);
            } else {
                ResourcesCompat.getFont(context, this.fontResourceId, new TypedValue(), 0, fontCallback);
            }
        } catch (Resources.NotFoundException unused) {
            // Failures also set fontLoaded so later calls keep the fallback rather than retry; 1
            // and -3 go to onFontRetrievalFailed.
            this.fontLoaded = true;
            callback.onFontRetrievalFailed(1);
        } catch (Exception e) {
            Log.d("TextAppearance", "Error loading font " + this.fontFamily, e);
            this.fontLoaded = true;
            callback.onFontRetrievalFailed(-3);
        }
    }

    /**
     * Checks only the font cache and never loads. It returns false for id 0 or a restricted
     * context, so a font not yet cached sends callers down the asynchronous path.
     */
    public final boolean hasFontResource(Context context) {
        Typeface typeface = null;
        int i = this.fontResourceId;
        if (i != 0 && !context.isRestricted()) {
            typeface = ResourcesCompat.getCachedFont(context, i);
        }
        return typeface != null;
    }

    public final void applyTextAppearance(Context context, TextPaint textPaint, TextAppearanceFontCallback callback) {
        int i;
        // The font is set first, then color and shadow. If a fetch is pending, the paint starts
        // with the fallback and is updated later through the callback.
        applyFontAsync(context, textPaint, callback);
        ColorStateList colorStateList = this.textColor;
        if (colorStateList != null) {
            i = colorStateList.getColorForState(textPaint.drawableState, colorStateList.getDefaultColor());
        } else {
            // With no text color the paint becomes opaque black, 0xFF000000.
            i = -16777216;
        }
        textPaint.setColor(i);
        ColorStateList colorStateList2 = this.shadowColor;
        // Without a shadow color, 0 is passed, which is fully transparent, so the shadow layer is
        // set but invisible.
        textPaint.setShadowLayer(this.shadowRadius, this.shadowDx, this.shadowDy, colorStateList2 != null ? colorStateList2.getColorForState(textPaint.drawableState, colorStateList2.getDefaultColor()) : 0);
    }

    public final void applyFontAsync(Context context, TextPaint textPaint, TextAppearanceFontCallback callback) {
        // A cached font is applied at once, and no callback fires from this path.
        if (hasFontResource(context)) {
            applyFontToPaint(context, textPaint, loadTypeface(context));
            return;
        }
        // The fallback is painted now so the text can be drawn before the fetch ends.
        // PaintFontCallback repaints and forwards when the fetch ends; if fontLoaded is already
        // true, that happens straight away inside loadFontAsync.
        resolveTypeface();
        applyFontToPaint(context, textPaint, this.font);
        loadFontAsync(context, new PaintFontCallback(this, context, textPaint, callback));
    }

    public final void applyFontToPaint(Context context, TextPaint textPaint, Typeface typeface) {
        // The Material helper may return a copy adjusted for the configuration's font weight; null
        // means the given typeface is kept.
        Typeface G = TypefaceUtils.maybeCopyWithFontWeightAdjustment(context.getResources().getConfiguration(), typeface);
        if (G != null) {
            typeface = G;
        }
        textPaint.setTypeface(typeface);
        // Style bits that textStyle asks for but the typeface lacks are simulated. textStyle 3 on
        // a bold typeface (style 1) gives ~1 & 3 = 2, so there is no fake bold but a -0.25 skew
        // for italic.
        int i = (typeface.getStyle() ^ -1) & this.textStyle;
        textPaint.setFakeBoldText((i & 1) != 0);
        float f = 0.0f;
        if ((i & 2) != 0) {
            f = -0.25f;
        }
        textPaint.setTextSkewX(f);
        // Size and letter spacing are set last and do not depend on the typeface.
        textPaint.setTextSize(this.textSize);
        if (this.hasLetterSpacing) {
            textPaint.setLetterSpacing(this.letterSpacing);
        }
    }
}
