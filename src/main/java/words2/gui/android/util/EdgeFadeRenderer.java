/*
 * Adjusts the geometric background's shapes and draws a vignette. Shapes get hues jittered just
 * below 212 and a brightness that grows with their distance from a third of their tag. The
 * vignette darkens the left and right edges with horizontal gradients.
 */
package words2.gui.android.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import javase.common.util.RandomUtil;

public class EdgeFadeRenderer extends GeometricBackground {

    @Override
    protected float getShapeBrightness(final Shape shape) {
        // Brightness is not clamped here. For example, with tag 300, x 100 gives 1.5·|99−100|/300
        // = 0.005, so brightness is .305, while x 300 gives 1.5·201/300 = 1.005, so brightness is
        // 1.305.
        final float dx = 1.5f * Math.abs(shape.tag * .33f - shape.x) / shape.tag;
        return .3f + dx;
    }

    @Override
    protected float getShapeHue(final Shape shape) {
        // nextInt(20) yields 0–19, so hues fall between 193 and 212.
        return 212f - RandomUtil.getRandom().nextInt(20);
    }

    @Override
    protected void drawVignette(final Context context, final Canvas canvas) {
        final Paint vignetteBar = new Paint(Paint.ANTI_ALIAS_FLAG);

        final int[] edges = new int[] {
                0xF0212121,
                0xA0212121,
                0x212121
        };

        vignetteBar.setShader(new LinearGradient(0, 0, canvasWidth * 0.15f, 0, edges, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, canvasWidth * .15f, canvasHeight, vignetteBar);

        // The same stops in reverse order, so the right bar is also strongest at the outer canvas
        // edge and fades toward the middle.
        final int[] edgesReverted = new int[] {
                edges[2],
                edges[1],
                edges[0]
        };

        vignetteBar.setShader(new LinearGradient(canvasWidth * 0.75f, 0, canvasWidth, 0, edgesReverted, null, Shader.TileMode.CLAMP));
        canvas.drawRect(canvasWidth * .75f, 0, canvasWidth, canvasHeight, vignetteBar);
    }
}
