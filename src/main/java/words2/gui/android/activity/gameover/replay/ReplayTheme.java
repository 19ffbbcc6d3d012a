/*
 * Colours a replay board for one player: each colour comes from a UiHelper palette indexed by
 * player, with hint, icon and accent from palette 5, surface and primary from palette 2, divider
 * from palette 3, and no shadow.
 */
package words2.gui.android.activity.gameover.replay;

import android.graphics.Color;

import words2.gui.android.util.UiHelper;
import words2.gui.android.view.ColorPalette;

public class ReplayTheme extends ColorPalette {

    private final int playerIndex;

    ReplayTheme(int playerIndex) {
        this.playerIndex = playerIndex;
    }

    @Override
    public int getHintColor() {
        return UiHelper.getPalette5Color(playerIndex);
    }

    @Override
    public int getSurfaceColor() {
        return UiHelper.getPalette2Color(playerIndex);
    }

    @Override
    public int getIconColor() {
        return UiHelper.getPalette5Color(playerIndex);
    }

    @Override
    public int getAccentColor() {
        return UiHelper.getPalette5Color(playerIndex);
    }

    @Override
    public int getPrimaryColor() {
        return UiHelper.getPalette2Color(playerIndex);
    }

    @Override
    public int getDividerColor() {
        return UiHelper.getPalette3Color(playerIndex);
    }

    @Override
    public int getShadowColor() {
        return Color.TRANSPARENT;
    }
}
