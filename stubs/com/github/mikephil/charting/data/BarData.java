/*
 * Stand-in for MPAndroidChart 3.1.0 (com.github.PhilJay:MPAndroidChart), which no registry here serves,
 * written for this project from its callers: only the classes and members they use. It keeps the data
 * and settings given to it so they can be read back, and draws a plain placeholder.
 */
package com.github.mikephil.charting.data;

public class BarData {
	private final BarDataSet[] dataSets;
	private boolean drawValues = true, highlightEnabled = true;
	private float barWidth = 0.85f;

	public BarData(BarDataSet... dataSets) {
		this.dataSets = dataSets;
	}

	/**
	 * Throws when out of range, where the library returns null.
	 */
	public BarDataSet getDataSetByIndex(int index) {
		return dataSets[index];
	}

	public int getDataSetCount() {
		return dataSets.length;
	}

	public void setDrawValues(boolean enabled) {
		drawValues = enabled;
	}

	public void setHighlightEnabled(boolean enabled) {
		highlightEnabled = enabled;
	}

	public void setBarWidth(float width) {
		barWidth = width;
	}

	public float getBarWidth() {
		return barWidth;
	}
}
