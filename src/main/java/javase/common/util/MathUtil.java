package javase.common.util;

public class MathUtil {

	public static float clamp(float v, float min, float max) {
		return Math.max(min, Math.min(max, v));
	}
}
