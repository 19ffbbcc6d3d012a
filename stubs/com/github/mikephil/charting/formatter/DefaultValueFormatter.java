/*
 * Stand-in for MPAndroidChart 3.1.0 (com.github.PhilJay:MPAndroidChart), which no registry here serves,
 * written for this project from its callers: only the classes and members they use. It keeps the data
 * and settings given to it so they can be read back, and draws a plain placeholder.
 */
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

/** A value with the given number of decimals. */
public class DefaultValueFormatter extends ValueFormatter {
	private final DecimalFormat format = new DecimalFormat();

	public DefaultValueFormatter(int digits) {
		format.setMinimumFractionDigits(digits);
		format.setMaximumFractionDigits(digits);
	}

	@Override
	public String getFormattedValue(float value) {
		return format.format(value);
	}
}
