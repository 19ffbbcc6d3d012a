/*
 * Paints onto a canvas using a context and a boxed vertical centre.
 */
package words2.gui.android.util;

import android.content.Context;
import android.graphics.Canvas;

public interface ContextCanvasPainter {
    void paint(Context context, Canvas canvas, Float centerY);
}
