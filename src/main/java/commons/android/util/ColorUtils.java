/*
 * Adjusts colors in HSV space: hue rotation, clamped saturation and value changes and a fixed
 * brightness, plus conversion to an HSV array or an RGB hex string.
 */
package commons.android.util;

import android.graphics.Color;

import java.util.Random;

public final class ColorUtils {

	static {
		new Random(System.currentTimeMillis());
	}

	public static int shiftHue(int baseColor, float angleDegrees) {
		float[] hsv = new float[3];
		Color.colorToHSV(baseColor, hsv);

		hsv[0] += angleDegrees;

		// Wraps the hue into 0 to 360: 10 shifted by -30 gives -20, raised to 340, and 350 shifted
		// by 30 gives 380, reduced to 20.
		while (hsv[0] < 0)
			hsv[0] += 360;

		if (hsv[0] >= 360)
			hsv[0] %= 360;

		int alpha = Color.alpha(baseColor);
		return Color.HSVToColor(alpha, hsv);
	}

	public static int adjustSaturation(int baseColor, float saturationModify) {
		return adjustSaturationAndValue(baseColor, saturationModify, 0);
	}

	public static int adjustSaturationAndValue(int baseColor, float saturationModify, float valueModify) {
		float[] hsv = new float[3];
		Color.colorToHSV(baseColor, hsv);

		// Saturation and value are each clamped to 0..1, so 0.8 plus 0.5 saturation becomes 1.
		hsv[1] += saturationModify;
		if (hsv[1] < 0) {
			hsv[1] = 0;
		} else if (hsv[1] > 1) {
			hsv[1] = 1;
		}

		hsv[2] += valueModify;
		if (hsv[2] < 0) {
			hsv[2] = 0;
		} else if (hsv[2] > 1) {
			hsv[2] = 1;
		}

		// This overload without alpha returns a fully opaque color, unlike shiftHue and
		// withBrightness, which keep the base alpha.
		return Color.HSVToColor(hsv);
	}

	public static int adjustValue(int baseColor, float valueModify) {
		return adjustSaturationAndValue(baseColor, 0, valueModify);
	}
	
	public static float[] toHsv(int color) {
		float[] hsv = new float[3];
		Color.colorToHSV(color, hsv);
		return hsv;
	}

	/** Sets the base brightness to the new value. */
	public static int withBrightness(int basecolor, float bright) {
		float[] hsv = toHsv(basecolor);
	    hsv[2] = bright;
	    return Color.HSVToColor(Color.alpha(basecolor), hsv);
	}

	/** Creates hex representation without prefix or alpha. */
	public static String toHex(int color) {
		// Writes two lowercase hex digits per channel: red 255, green 128, blue 0 gives "ff8000".
		return String.format("%02x%02x%02x", Color.red(color), Color.green(color), Color.blue(color));
	}
}
