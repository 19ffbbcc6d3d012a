/*
 * Supplies fixed ARGB color ints for the UI roles; nothing is stored or configurable, so every
 * instance returns the same values.
 */
package words2.gui.android.view;

public class ColorPalette {
	/**
	 * Same value as getIconColor.
	 */
	public int getHintColor() {
		return 0xFF42a5f5;
	}

	public int getBackgroundColor() {
		return 0xFFfafafa;
	}

	public int getSurfaceColor() {
		return 0xFF1e88e5;
	}

	public int getIconColor() {
		return 0xFF42a5f5;
	}

	public int getAccentColor() {
		return 0xFF1976d2;
	}

	public int getPrimaryColor() {
		return 0xFF0d47a1;
	}

	public int getDividerColor() {
		return 0xFFbdbdbd;
	}

	/**
	 * Zero, fully transparent; getClearColor returns the same value.
	 */
	public int getTransparentColor() {
		return 0x00000000;
	}

	public int getSelectionColor() {
		return 0xFFfafafa;
	}

	public int getLinkColor() {
		return 0xFF424242;
	}

	public int getClearColor() {
		return 0x00000000;
	}

	public int getTextColor() {
		return 0xFFfafafa;
	}

	public int getShadowColor() {
		return 0xFF757575;
	}
}
