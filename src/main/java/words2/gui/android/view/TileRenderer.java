/*
 * Draws one board cell onto a Canvas: an optional drop shadow, the tile as an outline or fill, an
 * inner selection fill, and the letter with an optional diagonal highlight trail clipped to the
 * tile. drawCell runs these steps in order, and each step reads the shared bounds rectangle as the
 * previous step left it.
 */
package words2.gui.android.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;

import java.util.HashMap;
import java.util.Map;

public class TileRenderer {

	private final RectF bounds = new RectF();
	/**
	 * Keyed 100 * row + col, unique only while col stays below 100.
	 */
	private final Map<Integer, Path> pathCache = new HashMap<>();
	/**
	 * DST_OUT erases existing pixels wherever the drawn letter is opaque.
	 */
	private final PorterDuffXfermode clearMode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);

	protected void drawTile(Canvas canvas, float cellSize, float x, int y, Float corner, float padding, Paint paint, int color, boolean border) {
		// Example: cellSize 100, x 1, y 2, padding 5 gives left 105, top 205, right 195, bottom
		// 295.
		bounds.set(x * cellSize + padding, y * cellSize + padding, x * cellSize + cellSize - padding, y * cellSize + cellSize - padding);
		paint.setColor(color);
		if (border) {
			float strokeWidth = cellSize * 0.05f;
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(strokeWidth);
			// Insetting by half the stroke keeps the stroke inside the tile: cellSize 100 gives a
			// 5 px stroke and a 2.5 px inset, with the corner shrunk to match.
			float halfStroke = strokeWidth / 2;
			bounds.inset(halfStroke, halfStroke);
			if (corner != null) {
				corner -= halfStroke;
			}
		} else {
			paint.setStyle(Paint.Style.FILL);
		}
		if (corner != null) {
			canvas.drawRoundRect(bounds, corner, corner, paint);
		} else {
			canvas.drawRect(bounds, paint);
		}
	}

	protected void drawTileShadow(Canvas canvas, float cellSize, float x, int y, Float corner, float shadowSize, float padding, Paint paint,
			int shadowColor) {
		bounds.set(x * cellSize + padding, y * cellSize + padding, x * cellSize + cellSize - padding, y * cellSize + cellSize - padding);
		// The shadow shape shrinks by a third of shadowSize per side, and the shadow is cast a
		// third of shadowSize downward.
		bounds.top += shadowSize / 3;
		bounds.bottom -= shadowSize / 3;
		bounds.left += shadowSize / 3;
		bounds.right -= shadowSize / 3;
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(shadowColor);
		paint.setShadowLayer(shadowSize, 0, shadowSize / 3, shadowColor);
		if (corner != null) {
			canvas.drawRoundRect(bounds, corner, corner, paint);
		} else {
			canvas.drawRect(bounds, paint);
		}
		paint.clearShadowLayer();
	}

	/**
	 * Insets the bounds left by drawTile in place and draws with its FILL style, which holds
	 * because drawCell calls this only for non-border tiles.
	 */
	protected void drawSelection(Canvas canvas, float cellSize, float stateBorderSize, Paint paint, int color, Float corner) {
		bounds.top += cellSize * stateBorderSize;
		bounds.bottom -= cellSize * stateBorderSize;
		bounds.left += cellSize * stateBorderSize;
		bounds.right -= cellSize * stateBorderSize;
		paint.setColor(color);
		if (corner != null) {
			canvas.drawRoundRect(bounds, corner - cellSize * stateBorderSize,
					corner - cellSize * stateBorderSize, paint);
		} else {
			canvas.drawRect(bounds, paint);
		}
	}

	public void drawCell(Canvas canvas, Paint tilePaint, Paint letterPaint, int highlightColor, float cellSize, int col, int row,
						 float padding, int textHeight, String letter, int stateColor, int tileColor,
						 float stateBorderSize, Float shadowSize, int shadowColor, Float cornerRadiusPercent) {
		// A state color of zero means an outlined tile with no selection fill; any other value
		// fills the tile and draws an inset selection in stateColor.
		boolean border = stateColor == 0;
		Float corner = cornerRadiusPercent != null ? cornerRadiusPercent * cellSize : null;
		padding /= 2f;
		if (shadowSize != null) {
			drawTileShadow(canvas, cellSize, col, row, corner, shadowSize, padding, tilePaint, shadowColor);
		}
		drawTile(canvas, cellSize, col, row, corner, padding, tilePaint, tileColor, border);
		if (highlightColor != 0) {
			canvas.save();
			// Clip paths are cached per cell position and refilled with the tile's current bounds
			Integer key = 100 * row + col;
			Path path = pathCache.get(key);
			if (path == null) {
				path = new Path();
				pathCache.put(key, path);
			}
			path.rewind();
			if (corner != null) {
				path.addRoundRect(bounds, corner, corner, Path.Direction.CW);
			} else {
				path.addRect(bounds, Path.Direction.CW);
			}
			// Built from bounds before drawSelection shrinks them, so the clip covers the full
			// tile.
			canvas.clipPath(path);
		}
		if (!border) {
			drawSelection(canvas, cellSize, stateBorderSize, tilePaint, stateColor, corner);
		}
		drawLetter(canvas, letterPaint, highlightColor, cellSize, col, row, textHeight, letter, padding);
		if (highlightColor != 0) {
			// Restores the earlier clip.
			canvas.restore();
		}
	}

	protected void drawLetter(Canvas canvas, Paint paint, int highlightColor, float cellSize, float col, int row, int textHeight,
			String letter, float padding) {
		float cs = cellSize;
		// The padding terms cancel: x is the cell's middle and y is row*cs + (cs + textHeight)/2 +
		// 0.02*cs, so cs 100, textHeight 40, row 1 gives baseline 172.
		float dx = cs / 2 - padding;
		float dy = (cs - textHeight) / 2 - padding;
		float x = col * cs + padding + dx;
		float y = row * cs + cs - padding - dy + 0.02f * cs;
		if (paint != null) {
			boolean transparent = false;
			Xfermode mode = null;
			// A fully transparent letter color cuts the letter out of the tile
			if (paint.getColor() == Color.TRANSPARENT) {
				mode = paint.getXfermode();
				paint.setXfermode(clearMode);
				paint.setColor(0xFFfafafa);
				transparent = true;
			}
			if (highlightColor != 0) {
				// Diagonal trail of copies drawn behind the letter
				int color = paint.getColor();
				paint.setColor(highlightColor);
				// One copy per pixel of cell size, each offset one pixel right and down: cellSize
				// 100 draws 99 copies. With a transparent letter color these copies erase too.
				for (int i = 1; i < cellSize; i++) {
					canvas.drawText(letter, x + 1 * i, y + 1 * i, paint);
				}
				paint.setColor(color);
			}
			canvas.drawText(letter, x, y, paint);
			if (transparent) {
				paint.setColor(Color.TRANSPARENT);
				paint.setXfermode(mode);
			}
		}
	}
}
