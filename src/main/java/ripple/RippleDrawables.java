/*
 * Builds a RippleDrawable whose visible area is an oval inset inside the view's bounds. Its color
 * comes from the theme's colorControlHighlight attribute. create is the public entry and simply
 * forwards to the private builder.
 */
package ripple;

import androidx.appcompat.content.res.AppCompatResources;

import com.google.android.material.resources.MaterialAttributes;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.TypedValue;

public abstract class RippleDrawables {
    private static Drawable buildRippleDrawable(Context context, int rippleDiameterPx) {
        GradientDrawable mask = new GradientDrawable();
        mask.setColor(Color.WHITE);
        mask.setShape(GradientDrawable.OVAL);

        // The mask is shrunk by rippleDiameterPx on every side. On a 48 x 48 px view with 8 px,
        // the oval becomes a centered 32 x 32.
        InsetDrawable wrappedMask = new InsetDrawable(mask,
                rippleDiameterPx, rippleDiameterPx,
                rippleDiameterPx, rippleDiameterPx);

        ColorStateList transparent = ColorStateList.valueOf(Color.TRANSPARENT);
        TypedValue attr = MaterialAttributes.resolve(context, com.google.android.material.R.attr.colorControlHighlight);
        ColorStateList coloredForStateList = null;
        // A resource id means the attribute points at a color or color state list resource.
        // Otherwise the raw data is used as a single ARGB color.
        if (attr != null) {
            if (attr.resourceId != 0) {
                coloredForStateList = AppCompatResources.getColorStateList(context, attr.resourceId);
            } else {
                coloredForStateList = ColorStateList.valueOf(attr.data);
            }
        }
        // If the attribute is unresolved or the resource lookup gives null, the ripple falls back
        // to transparent. The drawable still exists but draws nothing visible.
        ColorStateList rippleColor = coloredForStateList != null ? coloredForStateList : transparent;

        // The content layer is null, so only the ripple is drawn, clipped by the oval mask.
        return new RippleDrawable(rippleColor, null, wrappedMask);
    }

    public static Drawable create(Context context, int rippleDiameterPx) {
        return buildRippleDrawable(context, rippleDiameterPx);
    }
}
