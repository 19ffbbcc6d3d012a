/*
 * Draws a square letter board as tiles through TileRenderer, taking the board, the selected path
 * and the hint path from a BoardInputHandler and passing raw touches back to it. onMeasure and
 * setController mark the metrics stale, and onDraw recomputes the cell size and text height before
 * drawing the background, then each cell, then the arrows between path cells. A percentage driven
 * by animatePercentage shrinks and spins the cells away one after another, in a shuffled order
 * built in setController. The default controller from init lets the view draw before a real one is
 * set.
 */
package words2.gui.android.view;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Keep;

import commons.android.util.ColorUtils;
import commons.android.util.PaintUtils;
import commons.android.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import javase.common.util.RandomUtil;

import words.engine.BitGrid;
import words.engine.LetterGrid;

import words2.gui.android.R;

@SuppressLint("ClickableViewAccessibility")
public class MaterialFieldView extends View implements View.OnTouchListener {
	
	// FIELDS ---------------------------------------------------------------------------------------
	
	protected float cellSize;
	/**
	 * charHeight is the pixel height of sample text at the current text size; viewSize is the
	 * measured square side, including padding.
	 */
	protected int charHeight, viewSize;
	/**
	 * Set by onMeasure and setController, cleared by onDraw once updateMetrics has run.
	 */
	protected boolean needsLayout = true;
	protected RectF bounds = new RectF();
	
	protected TileRenderer drawer;
	protected BoardInputHandler controller;
	protected ColorPalette theme;
	
	protected Paint textPaint, linePaint, backgroundPaint;
	protected Path path;
	/**
	 * Cell coordinates {x, y} of the path being drawn, filled by BitGrid.getMoves.
	 */
	protected List<int[]> pathCells = new ArrayList<>();
	/**
	 * Rotation in degrees for an upward arrow, indexed [dY + 1][dX + 1]; for example a move right
	 * (dX 1, dY 0) gives 90, and up-right gives 45.
	 */
	protected static final int[][] rotationOffsets = new int[][] {{315, 0, 45}, {270, 0, 90}, {225, 180, 135}};
	
	/**
	 * A shuffled permutation of 0 to size*size-1, one per cell in row-major order, giving the
	 * order in which cells disappear.
	 */
	protected List<Integer> scaleOffsets;
	/**
	 * One spin factor per entry, of magnitude 1 to 3, negative when the matching offset is even.
	 */
	protected List<Float> scaleFactors;
	/**
	 * Runs from 0 (all cells intact) up to 1 + size*size/2 (all cells gone).
	 */
	private float percentage;
	
	// CONSTRUCTION ---------------------------------------------------------------------------------
	
	public MaterialFieldView(Context context, AttributeSet attrs) {
		
		this(context, attrs, 0);
	}
	
	public MaterialFieldView(Context context, AttributeSet attrs, int defStyleAttr) {
		
		super(context, attrs, defStyleAttr);
		
		init();
	}
	
	// METHODS --------------------------------------------------------------------------------------
	
	private void applyCellAnimation(Canvas canvas, float cellSize, int x, int y) {
		
		// At zero or below, no cell is transformed; this also keeps the offset lists, which are
		// null before setController, from being read.
		if (this.percentage <= 0) {
			
			return;
		}
		
		// Row-major cell index; on a 4x4 board, cell (1, 2) is index 9.
		int index = (y * controller.getBoard().size + x);
		
		// Scale down to 0.
		float scaleOffset = (1 + scaleOffsets.get(index) / 2f);
		// A cell with offset k keeps full size until the percentage reaches k/2 and shrinks to
		// nothing by k/2 + 1. With offset 6, it starts shrinking at 3 and is gone at 4; on a 4x4
		// board, the last offset 15 is gone at 8.5, before the end value 9.
		float scalePercentage = scaleOffset - percentage;
		if (scalePercentage > 1) {
			
			return;
		}
		else if (scalePercentage < 0) {
			
			scalePercentage = 0;
		}
		
		float posX = (x + 0.5f) * cellSize, posY = (y + 0.5f) * cellSize;
		
		// The spin grows with the cube of how far the cell has shrunk, reaching 100 to 300
		// degrees, in either direction, as the scale hits 0.
		float rotation = (float) (Math.pow((1 - scalePercentage), 3) * scaleFactors.get(index) * 100);
		canvas.rotate(rotation, posX, posY);
		
		canvas.scale(scalePercentage, scalePercentage, posX, posY);
	}
	
	public void disableTouch() {
		
		setOnTouchListener(null);
	}
	
	protected void drawArrow(Canvas canvas, float centerX, float centerY, float length, float triangleSize, float thickness) {
		
		// The arrow head sits toward topY, so the rotation applied by the caller turns the head
		// toward the move direction.
		float topY = centerY - length;
		float bottomY = centerY + length + thickness;
		
		canvas.drawLine(centerX, topY, centerX, bottomY, linePaint); // Main vertical arrow line.
		
		// Create triangle or V-shape.
		path.reset();
		
		// Compensate for rounded edges on path by pushing the left and right point slightly away from each other.
		float triangleOffset = thickness / 1.414f;
		
		path.moveTo(centerX + triangleOffset, topY - triangleOffset);
		path.lineTo(centerX - triangleOffset, topY - triangleOffset);
		path.lineTo(centerX + triangleSize + triangleOffset, topY + triangleSize + triangleOffset);
		path.lineTo(centerX - triangleSize - triangleOffset, topY + triangleSize + triangleOffset);
		path.close();
		
		canvas.drawPath(path, linePaint);
	}
	
	protected void drawDirectionArrow(Canvas canvas, float posX, float posY, int dX, int dY) {
		
		canvas.save();
		canvas.rotate(rotationOffsets[dY + 1][dX + 1], posX, posY);
		
		int size = controller.getBoard().size;
		float sizeInPixels = (float) getWidthWithPadding() / size;
		
		float wideRatio = 5.625f;
		float thickRatio = 2f;
		float triangleRatio = 2.666f;

		// The length is measured in cell sizes. With a 400 pixel board of size 4, one cell is 100,
		// so a straight move gives about 7.5 pixels and a diagonal one about 14.2.
		float length = sizeInPixels / wideRatio * (Math.abs(dX) + Math.abs(dY) == 2 ? 0.8f : 0.42f);
		float thickness = sizeInPixels / wideRatio / thickRatio, triangleSize = sizeInPixels / wideRatio / triangleRatio;
		
		linePaint.setStrokeWidth(thickness / 4);
		linePaint.setColor(theme.getDividerColor());
		// In that same example, the stroke is about 2.2 pixels and the thickness passed for the
		// head offset is about 0.83.
		drawArrow(canvas, posX, posY, length, triangleSize, thickness * 0.75f / 8);
		
		canvas.restore();
	}
	
	protected void drawPathArrows(Canvas canvas) {
		
		// A locked controller's own path comes first, but only if it has at least one move.
		BitGrid path = controller.isLocked() ? controller.getPath() : null;
		if (path != null && path.getMoveCount() == 0) {
			
			path = null;
		}
		
		// A hint is shown only when no usable locked path exists and the controller allows
		// selection.
		if (path == null && controller.canSelect()) {
			
			path = controller.getHintPath();
		}
		
		if (path != null) {
			
			path.getMoves(pathCells);
			
			linePaint.setColor(0xFF757575);
			
			// One arrow per pair of consecutive cells, so a path of fewer than two cells draws
			// nothing.
			for (int i = 0; i < pathCells.size() - 1; i++) {
				
				int fromX = pathCells.get(i)[0], fromY = pathCells.get(i)[1];
				int toX = pathCells.get(i + 1)[0], toY = pathCells.get(i + 1)[1];
				
				// The arrow sits midway between the two cell centers; for a move from (0, 0) to
				// (1, 0), that is (cellSize, cellSize / 2), on their shared edge.
				drawDirectionArrow(canvas, (fromX + toX + 1) * cellSize / 2f, (fromY + toY + 1) * cellSize / 2f, toX - fromX, toY - fromY);
			}
		}
	}
	
	protected void drawBackground(Canvas canvas, LetterGrid letterGrid) {
		
		if (backgroundPaint.getColor() != Color.TRANSPARENT) {
			
			bounds.set(0, 0, viewSize - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
			
			// The corner radius is a tenth of a cell.
			float borderRadius = getWidthWithPadding() / (float) letterGrid.size * 0.1f;
			
			canvas.drawRoundRect(bounds, borderRadius, borderRadius, backgroundPaint);
		}
	}
	
	protected void drawCell(Canvas canvas, float cellSize, int x, int y, int charHeight) {
		
		Character character = controller.getBoard().getCell(x, y);
		// An empty cell is drawn as a blank tile.
		if (character == null) {
			
			character = ' ';
		}
		String stringValue = String.valueOf(Character.toUpperCase(character));
		
		// Check if char is part of path or hint path.
		boolean inPath = isInPath(x, y), onHintPath = isOnHintPath(x, y);
		
		float borderWidth = cellSize * 0.04f;
		
		textPaint.setColor(inPath ? theme.getBackgroundColor() : theme.getLinkColor());
		int color = theme.getTextColor();
		int borderColor = theme.getSelectionColor();
		
		float stateBorderSize = 0.055555556f;
		// Path state wins over hint state and also gets a thinner state border.
		if (inPath) {
			
			color = theme.getIconColor();
			borderColor = theme.getHintColor();
			stateBorderSize = 0.037037037f;
		}
		else {
			
			if (onHintPath) {
				
				color = theme.getIconColor();
				borderColor = theme.getHintColor();
			}
		}
		
		// The cell at move(0) of the drawn path gets its own colors: the locked path when the cell
		// is in it, or the hint path when selection is allowed.
		BitGrid pathToLastDrawn = null;
		if (inPath) {
			
			if (controller.isLocked()) {
				
				pathToLastDrawn = controller.getPath();
			}
		}
		else if (onHintPath && controller.canSelect()) {
			
			pathToLastDrawn = controller.getHintPath();
		}
		
		int highlightColor = inPath ? theme.getSurfaceColor() : theme.getClearColor();
		
		if (pathToLastDrawn != null) {
			
			int[] lastChar = pathToLastDrawn.move(0);
			if (lastChar[0] == x && lastChar[1] == y) {
				
				if (inPath) {
					
					highlightColor = theme.getPrimaryColor();
					borderColor = color = theme.getAccentColor();
				}
				else {
					
					textPaint.setColor(theme.getTransparentColor());
					color = ColorUtils.adjustSaturationAndValue(theme.getIconColor(), -0.3f, 0.2f);
					borderColor = ColorUtils.adjustSaturationAndValue(theme.getHintColor(), -0.3f, 0.2f);
				}
			}
		}
		
		drawCellShape(canvas, linePaint, textPaint, highlightColor, cellSize, x, y, borderWidth, charHeight, stringValue, color, borderColor, stateBorderSize, inPath, onHintPath);
	}
	
	protected void drawCellShape(Canvas canvas, Paint linePaint, Paint textPaint, int highlightColor, float cellSize, int x, int y, float borderWidth, int charHeight, String stringValue, int color, int borderColor, float stateBorderSize, boolean inPath, boolean onHintPath) {
		
		int cornerDimen = getResources().getDimensionPixelSize(R.dimen.field_corner_minimum_size);
		// The corner is at least a twelfth of the cell, or the minimum dimension if that is
		// larger. A 100 pixel cell with a 6 pixel minimum gives max(8, 6) / 100 = 0.08.
		float cornerDimenRatio = Math.max((int)(cellSize / 12), cornerDimen) / cellSize;

		// Saving and restoring around the animation keeps each cell's rotate and scale from
		// leaking into the next cell.
		canvas.save();
		applyCellAnimation(canvas, cellSize, x, y);
		
		// Truncated to whole pixels; a 100 pixel cell gives 2, or 8 for a cell in the path.
		float spreadSize = (int) (cellSize * 0.025);
		if (inPath) {
			
			spreadSize *= 4;
		}
		
		drawer.drawCell(canvas, linePaint, textPaint, highlightColor, cellSize, x, y, borderWidth * 5, charHeight, stringValue, color, borderColor, stateBorderSize, spreadSize, theme.getShadowColor(), cornerDimenRatio);
		
		canvas.restore();
	}
	
	protected void drawCells(Canvas canvas, LetterGrid letterGrid) {
		
		for (int y = 0; y < letterGrid.size; y++) {
			
			for (int x = 0; x < letterGrid.size; x++) {
				
				drawCell(canvas, cellSize, x, y, charHeight);
			}
		}
	}
	
	protected float getCharSize() {
		
		return cellSize * getTextSizeRatio();
	}
	
	@Keep
	public float getPercentage() {
		
		return percentage;
	}
	
	public List<Integer> getScaleOffsets() {
		
		return scaleOffsets;
	}
	
	protected float getTextSizeRatio() {
		
		return 0.5f;
	}
	
	protected int getWidthWithPadding() {
		
		return viewSize - getPaddingLeft() - getPaddingRight();
	}
	
	int[] findCell(double xDouble, double yDouble, boolean checkWithinBounds) {
		
		// Converts pixels into cell units; the integer parts then pick the column and row.
		xDouble /= cellSize;
		yDouble /= cellSize;
		
		// The returned array is {x, y}.
		int cellX = (int) xDouble;
		int cellY = (int) yDouble;
		
		// Selected cell on field.
		if (cellX >= 0 && cellY >= 0) {
			
			int boardSize = controller.getBoard().size;
			
			// Points past the right or bottom edge snap to the last column or row.
			if (cellX >= boardSize) {
				
				cellX = boardSize - 1;
			}
			
			if (cellY >= boardSize) {
				
				cellY = boardSize - 1;
			}
			
			// Callers that skip the bounds check get any non-negative position mapped to a cell.
			if (!checkWithinBounds) {
				
				return new int[]{cellX, cellY};
			}
			else {
				
				// Get x,y inside cell.
				double cX = xDouble - cellX, cY = yDouble - cellY;
				
				// Check if x,y is beyond distance from center, then we don't accept it.
				double distFromCenter = (0.5 - cX) * (0.5 - cX) + (0.5 - cY) * (0.5 - cY);
				// A touch counts only within 0.4 cells of the cell center; a point at (0.9, 0.5)
				// inside the cell gives a squared distance of 0.16, which is not below the margin,
				// so it is rejected.
				double acceptanceMargin = 0.4 * 0.4;
				if (distFromCenter < acceptanceMargin) {
					
					return new int[]{cellX, cellY};
				}
			}
		}
		
		return null;
	}
	
	protected void init() {
		
		// A placeholder 4x4 board lets onDraw run before setController is called.
		controller = new EmptyFieldController(new LetterGrid(4));
		
		path = new Path();
		drawer = new TileRenderer();
		
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		
		backgroundPaint.setStyle(Paint.Style.FILL);
		backgroundPaint.setColor(Color.TRANSPARENT);
		
		textPaint.setTextAlign(Paint.Align.CENTER);

		setOnTouchListener(this);
		ViewUtils.enableSoftwareLayer(this);
	}
	
	protected void updateMetrics(LetterGrid letterGrid) {
		
		// Integer division: a 401 pixel content width on a board of size 4 gives a cell size of
		// 100.
		cellSize = getWidthWithPadding() / letterGrid.size;
		
		// Setup character font size.
		textPaint.setTextSize(getCharSize());
		charHeight = PaintUtils.getSampleTextBounds(textPaint).height();
	}
	
	protected boolean isInPath(int x, int y) {
		
		BitGrid path = controller.getPath();
		
		return path != null && path.isSet(x, y);
	}
	
	protected boolean isOnHintPath(int x, int y) {
		
		BitGrid fullPath = controller.getHintPath();
		
		return fullPath != null && fullPath.isSet(x, y);
	}
	
	public void animatePercentage() {
		
		int size = controller.getBoard().size;
		// With one value, the animator runs from the current getPercentage() result to 1 +
		// size*size/2, calling setPercentage by name, which is why both carry @Keep.
		ObjectAnimator anim = ObjectAnimator.ofFloat(this, "percentage", 1f + size * size / 2f);
		anim.setInterpolator(new LinearInterpolator());
		// A 4x4 board animates to 9 over 8000 ms.
		anim.setDuration(500L * size * size);
		anim.start();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		
		LetterGrid letterGrid = controller.getBoard();
		
		// Metrics are computed again after a measure or a new controller.
		if (needsLayout) {
			
			updateMetrics(letterGrid);
			needsLayout = false;
		}
		
		canvas.save();
		
		canvas.translate(getPaddingLeft(), getPaddingTop());
		// On a landscape view, the square board is centered horizontally.
		if (getWidth() > getHeight()) {
			
			canvas.translate((getWidth() - getHeight()) / 2f, 0f);
		}
		
		drawBackground(canvas, letterGrid);
		drawCells(canvas, letterGrid);
		drawPathArrows(canvas);
		
		canvas.restore();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		// Only the width spec is used, so the view is always square at that width, whatever the
		// height spec says.
		int size = MeasureSpec.getSize(widthMeasureSpec);
		
		viewSize = size;
		needsLayout = true;
		
		setMeasuredDimension(size, size);
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		// Other actions, such as a cancel, are not forwarded to the controller.
		switch (event.getAction()) {
			
			case MotionEvent.ACTION_DOWN:
				
				controller.onTouchDown(event);
				break;
			
			case MotionEvent.ACTION_MOVE:
				
				controller.onTouchDrag(event);
				break;
			
			case MotionEvent.ACTION_UP:
				
				controller.onTouchUp(event);
				break;
		}
		
		// Every event is consumed, so this view keeps receiving the rest of the gesture.
		return true;
	}
	
	public void setController(BoardInputHandler controller) {
		
		this.controller = controller;
		needsLayout = true;
		
		// Offsets are created for the first controller and again for a board of another size.
		if (scaleOffsets == null || scaleOffsets.size() != controller.getBoard().size * controller.getBoard().size) {
			
			scaleOffsets = new ArrayList<>();
			scaleFactors = new ArrayList<>();
			
			// Generate a random scale down value for each cell.
			int cells = this.controller.getBoard().size * this.controller.getBoard().size;
			for (int i = 0; i < cells; i++) {
				
				scaleOffsets.add(i);
			}
			// Shuffling the indices gives every cell a distinct offset and therefore a distinct
			// time to disappear.
			scaleOffsets = RandomUtil.shuffle(scaleOffsets);
			
			for (Integer i : scaleOffsets) {
				
				// Calculate a scale for each cell.
				scaleFactors.add((RandomUtil.getRandom().nextFloat() * 2 + 1) * (i % 2 == 0 ? -1 : 1));
			}
		}
		
		invalidate();
	}
	
	@Keep
	public void setPercentage(float percentage) {
		
		// Each change redraws, which is how animatePercentage advances frames.
		this.percentage = percentage;
		
		invalidate();
	}
	
	public void setTheme(ColorPalette theme) {
		
		this.theme = theme;
	}
	
	public void setTypeface(Typeface typeface) {
		
		textPaint.setTypeface(typeface);
	}
}
