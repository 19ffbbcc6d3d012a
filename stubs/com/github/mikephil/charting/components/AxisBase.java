/*
 * Stand-in for MPAndroidChart 3.1.0 (com.github.PhilJay:MPAndroidChart), which no registry here serves,
 * written for this project from its callers: only the classes and members they use. It keeps the data
 * and settings given to it so they can be read back, and draws a plain placeholder.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {
	private boolean drawGridLines = true, drawLabels = true;
	/**
	 * The library's getters return the range computed from data; these stay NaN unless set.
	 */
	private float axisMinimum = Float.NaN, axisMaximum = Float.NaN;
	private int axisLineColor = 0xff808080, labelCount = 6;
	private float axisLineWidth = 1;
	private ValueFormatter valueFormatter;

	public void setDrawGridLines(boolean enabled) {
		drawGridLines = enabled;
	}

	public void setDrawLabels(boolean enabled) {
		drawLabels = enabled;
	}

	public void setAxisMinimum(float min) {
		axisMinimum = min;
	}

	public void setAxisMaximum(float max) {
		axisMaximum = max;
	}

	/** NaN until set: the chart then takes the range from the data. */
	public float getAxisMinimum() {
		return axisMinimum;
	}

	public float getAxisMaximum() {
		return axisMaximum;
	}

	public void setAxisLineColor(int color) {
		axisLineColor = color;
	}

	public void setAxisLineWidth(float width) {
		axisLineWidth = width;
	}

	public void setLabelCount(int count) {
		labelCount = count;
	}

	public void setValueFormatter(ValueFormatter formatter) {
		valueFormatter = formatter;
	}

	public ValueFormatter getValueFormatter() {
		return valueFormatter;
	}
}
