/*
 * Stand-in for MPAndroidChart 3.1.0 (com.github.PhilJay:MPAndroidChart), which no registry here serves,
 * written for this project from its callers: only the classes and members they use. It keeps the data
 * and settings given to it so they can be read back, and draws a plain placeholder.
 */
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {
	public interface EasingFunction extends TimeInterpolator {
	}

	/** Speeds up over the first half and slows down over the second. */
	public static final EasingFunction EaseInOutQuad = t -> t < 0.5f ? 2 * t * t : 1 - 2 * (1 - t) * (1 - t);
}
