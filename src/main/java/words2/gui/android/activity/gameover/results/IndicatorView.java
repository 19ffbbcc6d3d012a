/*
 * Draws one coloured strip segment inside a results row; both results adapters use four of these
 * per row. setState, or reset, which passes a transparent colour, loads the paint and dimensions
 * on first use and asks for a redraw. onDraw draws nothing until that first call. Consecutive rows
 * join into one continuous bar because an unrounded end is drawn past the view edge.
 */
package words2.gui.android.activity.gameover.results;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;

import words2.gui.android.R;

public class IndicatorView extends View {

    /**
     * Corner radius in pixels, read from resources in initPaint; it is also the base of the
     * distance an unrounded end is pushed past the edge.
     */
    private int radius;
    /**
     * Scales the inset applied at rounded ends. The setter does not call invalidate, so a new
     * value shows only on the next redraw.
     */
    private float topBottomMarginMultiplier = 1.0f;
    private float topBottomMargin;
    private Paint paint;
    private boolean roundedTop, roundedBottom;
    private RectF bounds;

    @SuppressWarnings({"SameParameterValue", "unused"})
    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initPaint() {
        if (paint == null) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            radius = getResources().getDimensionPixelSize(R.dimen.gameover_results_indicator_radius);
            topBottomMargin = getResources().getDimensionPixelSize(R.dimen.gameover_results_indicator_top_bottom_margin);
            bounds = new RectF();
        }
    }

    public void reset() {
        setState(Color.TRANSPARENT, false, false);
    }

    public void setState(@ColorInt int color, boolean roundedTop, boolean roundedBottom) {
        initPaint();
        paint.setColor(color);
        this.roundedTop = roundedTop;
        this.roundedBottom = roundedBottom;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (bounds == null) {
            // Not initialized yet
            return;
        }

        // Where the top or bottom is not rounded, the edge is pushed out by twice the radius,
        // which moves the rounded corner off-view and leaves a square edge that meets the next row.
        bounds.set(0, roundedTop ? topBottomMarginMultiplier * topBottomMargin : (-2 * radius), getWidth(),
                getHeight() - (roundedBottom ? topBottomMarginMultiplier * topBottomMargin : (-2 * radius)));
        // Example with radius 8, margin 4, multiplier 1 and height 40: rounded top and bottom give
        // bounds from 4 to 36. An unrounded top gives -16 to 36, so only the bottom corners are
        // visible.
        canvas.drawRoundRect(bounds, radius, radius, paint);
    }

    public void setTopBottomMarginMultiplier(float topBottomMarginMultiplier) {
        this.topBottomMarginMultiplier = topBottomMarginMultiplier;
    }
}
