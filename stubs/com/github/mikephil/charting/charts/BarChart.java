/*
 * Stand-in for MPAndroidChart 3.1.0 (com.github.PhilJay:MPAndroidChart), which no registry here serves,
 * written for this project from its callers: only the classes and members they use. It keeps the data
 * and settings given to it so they can be read back, and draws a plain placeholder: each bar as a
 * filled rectangle between the axis ranges, or the no-data text.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;

public class BarChart extends View {
	private final XAxis xAxis = new XAxis();
	private final YAxis axisLeft = new YAxis(), axisRight = new YAxis();
	private final Legend legend = new Legend();
	private final Description description = new Description();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private BarData data;
	/**
	 * Empty by default, where the library shows "No chart data available." until data is set.
	 */
	private String noDataText = "";
	private int noDataTextColor = 0xff000000;
	private boolean drawBorders, drawValueAboveBar = true, pinchZoom, doubleTapToZoom = true, touchEnabled = true;
	private float phaseY = 1;

	public BarChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setData(BarData data) {
		this.data = data;
		invalidate();
	}

	public BarData getData() {
		return data;
	}

	public YAxis getAxis(YAxis.AxisDependency axis) {
		return axis == YAxis.AxisDependency.LEFT ? axisLeft : axisRight;
	}

	public XAxis getXAxis() {
		return xAxis;
	}

	public Legend getLegend() {
		return legend;
	}

	public Description getDescription() {
		return description;
	}

	public void setNoDataText(String text) {
		noDataText = text;
	}

	public void setNoDataTextColor(int color) {
		noDataTextColor = color;
	}

	public void setDrawBorders(boolean enabled) {
		drawBorders = enabled;
	}

	public void setDrawValueAboveBar(boolean enabled) {
		drawValueAboveBar = enabled;
	}

	public void setPinchZoom(boolean enabled) {
		pinchZoom = enabled;
	}

	public void setDoubleTapToZoomEnabled(boolean enabled) {
		doubleTapToZoom = enabled;
	}

	public void setTouchEnabled(boolean enabled) {
		touchEnabled = enabled;
	}

	/** The placeholder draws over the whole view: no offsets to work out. */
	public void calculateOffsets() {
	}

	/** Grows the bars from the bottom over the given time. */
	public void animateY(int durationMillis, Easing.EasingFunction easing) {
		ValueAnimator animator = ValueAnimator.ofFloat(0, 1).setDuration(durationMillis);
		animator.setInterpolator(easing);
		animator.addUpdateListener(animation -> {
			phaseY = (float) animation.getAnimatedValue();
			invalidate();
		});
		animator.start();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (data == null) {
			paint.setColor(noDataTextColor);
			canvas.drawText(noDataText, 0, getHeight() / 2f, paint);
			return;
		}
		// Draws the first data set only, where the library draws them all.
		BarDataSet set = data.getDataSetByIndex(0);
		float yMax = 1;
		for (int i = 0; i < set.getEntryCount(); i++)
			yMax = Math.max(yMax, set.getEntryForIndex(i).getY());
		// Unset limits assume x values 0 to count-1, where the library uses the entries' own x
		// values.
		float x0 = valueOr(xAxis.getAxisMinimum(), -0.5f), x1 = valueOr(xAxis.getAxisMaximum(), set.getEntryCount() - 0.5f);
		float y0 = valueOr(axisLeft.getAxisMinimum(), 0), y1 = valueOr(axisLeft.getAxisMaximum(), yMax);
		float w = getWidth() / (x1 - x0), h = getHeight() / (y1 - y0), half = data.getBarWidth() / 2;
		for (int i = 0; i < set.getEntryCount(); i++) {
			float x = set.getEntryForIndex(i).getX(), y = set.getEntryForIndex(i).getY() * phaseY;
			paint.setColor(set.getColor(i));
			canvas.drawRect((x - half - x0) * w, getHeight() - (y - y0) * h, (x + half - x0) * w, getHeight(), paint);
		}
	}

	private static float valueOr(float value, float otherwise) {
		return Float.isNaN(value) ? otherwise : value;
	}
}
