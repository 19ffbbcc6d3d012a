/*
 * A geometric-background variant with grey shapes at a fixed low brightness and 9% opacity. Shape
 * colour is kept as given whatever the size, and no vignette is drawn.
 */
package words2.gui.android.util;

import android.content.Context;
import android.graphics.Canvas;

public class PlainBarRenderer extends GeometricBackground {

    @Override
    protected float getShapeSaturation(final Shape shape) {
        return 0f;
    }

    @Override
    protected float getShapeBrightness(final Shape shape) {
        return .265f;
    }

    @Override
    protected float getShapeOpacity(final Shape shape) {
        return .09f;
    }

    @Override
    protected int getShapeColor(final float size, final int color) {
        return color;
    }

    @Override
    protected void drawVignette(final Context context, final Canvas canvas) {
    }
}
