/*
 * Replaces the palette's selection, link and text colors with fixed, fully opaque light greys.
 */
package words2.gui.android.activity.game;

import words2.gui.android.view.ColorPalette;

public class GameColorScheme extends ColorPalette {
	@Override
	public int getSelectionColor() {
		return 0xfff5f5f5;
	}

	@Override
	public int getLinkColor() {
		return 0xffe0e0e0;
	}

	@Override
	public int getTextColor() {
		return 0xfff5f5f5;
	}
}
