/*
 * Stand-in for MPAndroidChart 3.1.0 (com.github.PhilJay:MPAndroidChart), which no registry here serves,
 * written for this project from its callers: only the classes and members they use. It keeps the data
 * and settings given to it so they can be read back, and draws a plain placeholder.
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet {
	private final List<BarEntry> entries;
	private final String label;
	private int[] colors = { 0xff808080 };

	public BarDataSet(List<BarEntry> entries, String label) {
		this.entries = entries;
		this.label = label;
	}

	public int getEntryCount() {
		return entries.size();
	}

	public BarEntry getEntryForIndex(int index) {
		return entries.get(index);
	}

	/**
	 * Keeps the caller's array, where the library copies it.
	 */
	public void setColors(int... colors) {
		this.colors = colors;
	}

	public void setColor(int color) {
		colors = new int[] { color };
	}

	/** Colours repeat when there are fewer than entries. */
	public int getColor(int index) {
		return colors[index % colors.length];
	}
}
