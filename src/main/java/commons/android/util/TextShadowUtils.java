/*
 * Applies a text shadow sized from a TextView's text size.
 */
package commons.android.util;

import android.widget.TextView;

public class TextShadowUtils {

    public static void setShadow(TextView textView, boolean bold, int color) {
        float textSize = textView.getTextSize();
        // At text size 40, bold gives radius 4 shifted down 4, and regular gives radius 8 with no
        // offset.
        float shadowRadius = textSize * (bold ? .1f : .2f);
        float shadowOffset = bold ? textSize * .1f : 0f;
        applyShadow(textView, shadowRadius, 0f, shadowOffset, color);
    }

    public static void applyShadow(TextView textView, float radius, float dx, float dy, int color) {
        // Radius is capped at 25, so size 200 regular, which computes 40, uses 25.
        textView.setShadowLayer(radius > 25 ? 25 : radius, dx, dy, color);
    }
}
