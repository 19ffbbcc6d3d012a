package words2.gui.android.util;

import android.graphics.Canvas;

public interface TimedCanvasPainter {
    void paint(long currentTimeMillis, long durationMillis, Canvas canvas);
}
