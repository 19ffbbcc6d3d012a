/*
 * Measures the bounds of the letter "A" as drawn by the given paint, relative to its baseline.
 */
package commons.android.util;

import android.graphics.Paint;
import android.graphics.Rect;

public class PaintUtils {

	public static Rect getSampleTextBounds(Paint textPaint) {
		Rect bounds = new Rect();
		textPaint.getTextBounds("A", 0, 1, bounds);
		return bounds;
	}

}
