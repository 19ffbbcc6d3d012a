package words2.gui.android.activity.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text label drawn over a round dot of one colour, as large as the shorter side of the view.
 */
public class RoundedColorView extends AppCompatTextView {
	private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public RoundedColorView(Context context) {
		super(context);
	}

	public void setDotColor(int color) {
		dotPaint.setColor(color);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, dotPaint);
		super.onDraw(canvas);
	}
}
