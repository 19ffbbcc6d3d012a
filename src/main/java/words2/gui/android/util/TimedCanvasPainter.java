/*
 * Draws a frame from start and frame times in nanoseconds.
 */
package words2.gui.android.util;

import android.graphics.Canvas;

public interface TimedCanvasPainter {
    void paint(long startTimeNanos, long frameTimeNanos, Canvas canvas);
}
