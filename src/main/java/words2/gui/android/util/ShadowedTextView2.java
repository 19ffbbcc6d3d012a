/*
 * A text view that draws its own text instead of the default rendering. The text is centred
 * vertically, and also horizontally when the text alignment is centre, with an optional blurred
 * shadow outline painted underneath in the view's shadow colour. The paints are rebuilt when the
 * text size changes, and the blur is then recreated on the next draw.
 */
package words2.gui.android.util;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

public class ShadowedTextView2 extends AppCompatTextView {
    protected BlurMaskFilter blurMaskFilter;
    private final Rect textBounds = new Rect();
    protected Paint shadowPaint;
    protected Paint textPaint;

    public ShadowedTextView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    @Override
    public void draw(Canvas c) {
        final String text = getText().toString();

        // Blur and stroke width depend on the text size and are computed once after initPaints;
        // the text bounds are measured on every draw, so changed text is centred by its own size.
        if (this.blurMaskFilter == null) {
            // For 30 px text both the stroke and the blur radius are 10 px; below 24 px the stroke
            // stays at 8 px.
            this.shadowPaint.setStrokeWidth(Math.max(8f, getTextSize() / 3f));
            this.shadowPaint.setMaskFilter(this.blurMaskFilter = new BlurMaskFilter(getTextSize() / 3f, BlurMaskFilter.Blur.NORMAL));
        }
        this.textPaint.getTextBounds(text, 0, text.length(), this.textBounds);

        // Any alignment other than centre draws from the left edge.
        final float dx = getTextAlignment() == View.TEXT_ALIGNMENT_CENTER
                ? (getWidth() / 2f - this.textBounds.width() / 2f)
                : 0;
        // A transparent shadow colour skips the shadow pass. The shadow colour is reapplied on
        // each draw, so later changes to it take effect.
        if (getShadowColor() != Color.TRANSPARENT) {
            this.shadowPaint.setColor(getShadowColor());
            // The baseline is half the view height plus half the text bounds height, so in a 100
            // px tall view, text 40 px tall is drawn at 70.
            c.drawText(text, dx, getHeight() / 2f + this.textBounds.height() / 2f, this.shadowPaint);
        }
        c.drawText(text, dx, getHeight() / 2f + this.textBounds.height() / 2f, this.textPaint);
    }

    protected Paint createPaint(int color, Paint.Style style) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(getTextSize());
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setColor(color);
        paint.setStyle(style);
        paint.setTypeface(getTypeface());
        return paint;
    }

    protected void initPaints() {
        this.shadowPaint = createPaint(getShadowColor(), Paint.Style.FILL_AND_STROKE);
        // The text colour and typeface are copied when the paints are built, so later changes to
        // them do not reach these paints until initPaints runs again.
        this.textPaint = createPaint(getTextColors().getDefaultColor(), Paint.Style.FILL);
        this.blurMaskFilter = null;
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // Rebuilding also clears blurMaskFilter, so the next draw recomputes stroke and blur for
        // the new size.
        initPaints();
    }
}
