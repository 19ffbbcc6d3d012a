/*
 * Stand-in for MPAndroidChart 3.1.0 (com.github.PhilJay:MPAndroidChart), which no registry here serves,
 * written for this project from its callers: only the classes and members they use. It keeps the data
 * and settings given to it so they can be read back, and draws a plain placeholder.
 */
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
	private boolean enabled = true;
	private int textColor = 0xff000000;
	private float textSize = 10;

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setTextColor(int color) {
		textColor = color;
	}

	public void setTextSize(float size) {
		textSize = size;
	}
}
