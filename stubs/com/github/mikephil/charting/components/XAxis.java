/*
 * Stand-in for MPAndroidChart 3.1.0 (com.github.PhilJay:MPAndroidChart), which no registry here serves,
 * written for this project from its callers: only the classes and members they use. It keeps the data
 * and settings given to it so they can be read back, and draws a plain placeholder.
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
	/**
	 * Only TOP and BOTTOM here; the library also has BOTH_SIDED, TOP_INSIDE and BOTTOM_INSIDE.
	 */
	public enum XAxisPosition { TOP, BOTTOM }

	private XAxisPosition position = XAxisPosition.TOP;

	public void setPosition(XAxisPosition position) {
		this.position = position;
	}
}
