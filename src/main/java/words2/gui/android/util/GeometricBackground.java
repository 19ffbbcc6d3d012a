/*
 * Paints a grid of square tiles over the whole canvas, each tile filled with a base color and then
 * overlaid with one or two triangles, a circle or a smaller square, and finally darkens the edges
 * with a stretched radial vignette. paint() first calls initialize to read the canvas size and two
 * resource dimensions, then builds a Shape per cell with its corners, centre, angle and distance
 * from the point (canvas horizontal centre, centerY), and hands each to drawShape right away.
 * Colors come from protected hooks (hue, saturation, brightness, opacity, final color) that
 * subclasses can override. The Random and Path fields are refreshed on every paint call and shared
 * by all drawing helpers.
 */
package words2.gui.android.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.Shader;

import java.util.Random;

import commons.android.util.ColorUtils;
import javase.common.util.RandomUtil;
import words2.gui.android.R;

public class GeometricBackground implements ContextCanvasPainter {

    /**
     * Set by initialize at the start of each paint call; the helpers read them, so nothing may
     * draw before initialize has run.
     */
    protected int canvasWidth, canvasHeight;
    protected int boxSize;
    protected float scale;
    protected Random random;
    protected Path path;

    /**
     * Divisor that turns a tile's pixel distance from the centre into its unitless size.
     */
    private int appBarHeight;

    /**
     * Reuses the caller's hsv array as scratch; the hue is taken modulo 360 because getShapeHue
     * adds 260 degrees and can exceed a full turn.
     */
    private void drawShape(Canvas canvas, Paint paint, float[] hsv, Shape shape) {
        hsv[0] = getShapeHue(shape) % 360;
        hsv[1] = getShapeSaturation(shape);
        hsv[2] = getShapeBrightness(shape);
        int color = Color.HSVToColor(hsv);
        color = ColorUtils.shiftHue(color, 0);

        float opacity = getShapeOpacity(shape);

        /* draw base square */
        paint.setColor(getShapeColor(shape.size, color));

        PointF[] r = shape.points;
        // Corner 0 is top-left and corner 2 is bottom-right, so this fills the whole cell before
        // the overlay is drawn.
        canvas.drawRect(r[0].x, r[0].y, r[2].x, r[2].y, paint);

        switch (shape.type) {
            case TRIANGLE:
                drawTriangleShape(canvas, paint, hsv, color, opacity, shape.size, shape.x, shape.y, shape.points);
                break;

            case CIRCLE:
                drawCircleShape(canvas, paint, hsv, color, opacity, shape.size, shape.x, shape.y, shape.points);
                break;

            case RECT:
                drawRectShape(canvas, paint, hsv, color, opacity, shape.size, shape.x, shape.y, shape.points);
                break;
        }
    }

    private void drawCircleShape(Canvas canvas, Paint paint, float[] hsv, int color, float opacity, float size, float x, float y, PointF[] points) {
        // Shifts the hue further (25 instead of 15) when the base hue lies within 20 degrees of
        // 120, e.g. 110 gives 25 and 150 gives 15.
        color = ColorUtils.shiftHue(color, Math.abs(hsv[0] - 120) < 20 ? 25f : 15f);
        color = ColorUtils.adjustSaturationAndValue(color, -.1f, -.15f * opacity);
        paint.setColor(getShapeColor(size, color));

        // The +.5 undoes the -.5 applied to shape.x and shape.y; the radius is a third of the box,
        // so the circle spans two thirds of the cell.
        canvas.drawCircle(x + .5f, y + .5f, boxSize / 3f, paint);
    }

    private void drawRectShape(Canvas canvas, Paint paint, float[] hsv, int color, float opacity, float size, float x, float y, PointF[] points) {
        color = ColorUtils.shiftHue(color, Math.abs(hsv[0] - 120) < 20 ? 25f : 15f);
        color = ColorUtils.adjustSaturationAndValue(color, -.1f, -.15f * opacity);
        paint.setColor(getShapeColor(size, color));

        // Half-side is a quarter of the box, so the inner square is half the cell wide.
        float r = boxSize / 4f;
        canvas.drawRect(x - r, y - r, x + r, y + r, paint);
    }

    private void drawTriangleShape(Canvas canvas, Paint paint, float[] hsv, int color, float opacity, float size, float x, float y, PointF[] points) {
        // Picks the starting corner; three consecutive corners form a half-cell triangle cut along
        // one of the two diagonals.
        int orientation = random.nextInt(4);

        path.reset();
        path.moveTo(points[(orientation) % 4].x, points[(orientation) % 4].y);
        path.lineTo(points[(orientation + 1) % 4].x, points[(orientation + 1) % 4].y);
        path.lineTo(points[(orientation + 2) % 4].x, points[(orientation + 2) % 4].y);
        path.close();
        paint.setColor(getShapeColor(size, ColorUtils.adjustSaturationAndValue(ColorUtils.shiftHue(color, 8f), -.1f, -.2f * opacity)));
        canvas.drawPath(path, paint);

        // Half the time a second triangle on the other diagonal is added; the two overlap in a
        // quarter of the cell and use a different hue shift and darkening.
        if (random.nextBoolean()) {
            /* draw second triangle */
            path.reset();
            path.moveTo(points[(orientation + 1) % 4].x, points[(orientation + 1) % 4].y);
            path.lineTo(points[(orientation + 2) % 4].x, points[(orientation + 2) % 4].y);
            path.lineTo(points[(orientation + 3) % 4].x, points[(orientation + 3) % 4].y);
            path.close();

            paint.setColor(getShapeColor(size, ColorUtils.adjustSaturationAndValue(ColorUtils.shiftHue(color, 12f), -.1f, -.1f * opacity)));
            canvas.drawPath(path, paint);
        }
    }

    private void initialize(Context context, Canvas canvas) {
        // Width, height and box size are reread on every call, so the grid follows whatever canvas
        // is passed in.
        random = RandomUtil.getRandom();
        canvasWidth = canvas.getWidth();
        canvasHeight = canvas.getHeight();
        boxSize = context.getResources().getDimensionPixelSize(R.dimen.background_box_size);
        Math.sqrt(2);
        appBarHeight = context.getResources().getDimensionPixelSize(R.dimen.prominent_appbar_height);
        // Ratio of canvas width to app bar height; it stretches the vignette horizontally and
        // damps the hue shift in getShapeHue.
        scale = (float) canvasWidth / appBarHeight;
        path = new Path();
    }

    protected static int identityColor(int color) {
        return color;
    }

    @Override
    public void paint(Context context, Canvas canvas, Float centerY) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);

        initialize(context, canvas);

        /* adjust offset so that squares are centered */
        float offsetX = Math.round(((canvasWidth % boxSize) - boxSize) / 2f);
        // Centers the grid: e.g. width 1080 and box 100 give (80 - 100) / 2 = -10, so 11 columns
        // span -10 to 1090 and overhang 10 pixels on each side.
        float offsetY = Math.round(((canvasHeight % boxSize) - boxSize) / 2f);
        float[] hsv = new float[3];
        // One extra column and row so the shifted grid still reaches the right and bottom edges;
        // indexed [col][row].
        Shape[][] shapes = new Shape[canvasWidth / boxSize + 1][canvasHeight / boxSize + 1];
        for (int row = 0; row < shapes[0].length; row++) {
            for (int col = 0; col < shapes.length; col++) {
                Shape shape = new Shape();
                shapes[col][row] = shape;

                shape.points = new PointF[]{
                        new PointF(col * boxSize + offsetX, row * boxSize + offsetY),                    // top-left
                        new PointF(col * boxSize + boxSize + offsetX, row * boxSize + offsetY),          // top-right
                        new PointF(col * boxSize + boxSize + offsetX, row * boxSize + boxSize + offsetY), // bottom-right
                        new PointF(col * boxSize + offsetX, row * boxSize + boxSize + offsetY)           // bottom-left
                };

                // Values 0 to 8 give a triangle (9 of 11), 9 a circle and 10 a square.
                int shapeSeed = random.nextInt(11);
                shape.type = shapeSeed < 9 ? Shape.ShapeType.TRIANGLE : (shapeSeed < 10 ? Shape.ShapeType.CIRCLE : Shape.ShapeType.RECT);
                // Cell centre minus half a pixel.
                shape.x = col * boxSize + (boxSize / 2f) - .5f + offsetX;
                shape.y = row * boxSize + (boxSize / 2f) - .5f + offsetY;
                float dx = canvasWidth / 2f - shape.x;
                // centerY is the vertical position of the gradient center; a null centerY
                // would throw when unboxed here.
                float dy = centerY - shape.y;
                // atan2 yields -PI..PI; adding PI moves the angle into 0..2PI for the hue
                // calculation.
                shape.angle = (float) ((float) Math.atan2(dy, dx) + Math.PI);

                // Elliptical distance that weights vertical offset more than horizontal; e.g. dx
                // 0, dy 100 and app bar 150 give sqrt(10000 / .15) / 100, about 2.58.
                shape.size = (float) (Math.sqrt((dx * dx) / .7d + (dy * dy) / .15d) / (appBarHeight / 1.5f));
                drawShape(canvas, paint, hsv, shape);
            }
        }

        // Drawn last so it darkens the tiles beneath it.
        drawVignette(context, canvas);
    }

    protected void drawVignette(Context context, Canvas canvas) {
        /* draw background vignette */
        Paint vignetteLayer = new Paint(Paint.ANTI_ALIAS_FLAG);
        float cx = canvasWidth / 2f;
        float cy = canvasHeight / 2f;

        int[] vignetteColors = new int[]{0, 0, 0, 0, 0, 0, 0,
                0x00212121, 0x40212121, 0x80212121, 0xe0212121, 0xff212121
        };

        // Colors are spaced evenly because positions is null; the first seven stops are
        // transparent, so only the outer part of the radius darkens.
        vignetteLayer.setShader(new RadialGradient(cx, cy, cy, vignetteColors, null, Shader.TileMode.CLAMP));
        canvas.save();
        // Scales around the canvas centre, stretching the circular gradient into a wide ellipse;
        // save and restore keep this scaling from affecting later drawing.
        canvas.scale(scale * 1.3f, 1.5f, cx, cy);
        canvas.drawRect(0, 0, canvasWidth, canvasHeight, vignetteLayer);
        canvas.restore();
    }

    protected float getShapeSaturation(Shape shape) {
        return .85f;
    }

    protected float getShapeBrightness(Shape shape) {
        // Brightness rises with distance, e.g. size 1 gives .45 and size 2 about .91.
        return (float) (Math.pow(shape.size, 1.5) / 4.) + .2f;
    }

    protected float getShapeOpacity(Shape shape) {
        return 1f;
    }

    protected int getShapeColor(float size, int color) {
        // Default hook leaves the color unchanged; subclasses can override it to vary color by
        // size.
        return identityColor(color);
    }

    protected float getShapeHue(Shape shape) {
        // Converts the angle from radians to degrees, adds a size term damped by scale and a
        // 260-degree base; e.g. angle PI and size 0 give 440, drawn as 80 after the modulo.
        return (float) (shape.angle / Math.PI * 360 / 2 + shape.size * 132 / scale + 260);
    }

    /**
     * Per-cell data built in paint and read by the drawing helpers and color hooks.
     */
    public static class Shape {
        public enum ShapeType {CIRCLE, RECT, TRIANGLE}

        ;
        public float x, y;
        public float size;
        public float angle;
        public PointF[] points;
        public ShapeType type;
        public int tag;
    }

}
