/*
 * Draws a pill-shaped bar: a full-width background, then a fill whose width is the current
 * fraction of the view width. setup stores the total and the colors, and setProgress turns a score
 * into a fraction of that total. The fraction is either set at once or animated through the
 * "percentage" property. The paint and rectangle are created lazily on the first draw.
 */
package words2.gui.android.activity.game;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Keep;

public class PlayerGameProgressView extends View {
	private Paint paint;
	private RectF rect;
	private float percentage;
	private int total;
	private int fillColor;
	private int backgroundColor;

	public PlayerGameProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PlayerGameProgressView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void initPaint() {
		rect = new RectF();
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// This color is overwritten on every draw, which sets the background and fill colors in
		// turn.
		paint.setColor(this.fillColor);
	}

	void setup(int total, int fillColor, int backgroundColor) {
		this.total = total;
		this.percentage = 0f;
		this.fillColor = fillColor;
		this.backgroundColor = backgroundColor;
	}

	void setProgress(int progress, boolean showGained) {
		// For example, a progress of 30 with a total of 120 gives 0.25, so a 200 px wide bar fills
		// 50 px.
		final float percentage = (float) progress / total;
		if (showGained) {
			// The animator finds getPercentage and setPercentage by the name "percentage", which
			// is why both carry @Keep. It starts from the currently shown fraction, not from zero.
			final ObjectAnimator animator = ObjectAnimator.ofFloat(this, "percentage", this.percentage, percentage);
			animator.setDuration(600);
			animator.start();
		} else {
			setPercentage(percentage);
		}
	}

	@Keep
	public float getPercentage() {
		return percentage;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(paint == null) {
			initPaint();
		}
		rect.set(0, 0, getWidth(), getHeight());
		// A corner radius of half the height gives fully rounded ends.
		float roundX = rect.height()/2;
		float roundY = rect.height()/2;

		paint.setColor(backgroundColor);
		canvas.drawRoundRect(rect, roundX, roundY, paint);

		paint.setColor(fillColor);
		// The width is cast to int, so the fill is truncated down to whole pixels.
		rect.set(0, 0, (int)(getWidth() * percentage), getHeight());
		canvas.drawRoundRect(rect, roundX, roundY, paint);
	}

	@Keep
	public void setPercentage(float percentage) {
		this.percentage = percentage;
		invalidate();
	}
}
