/*
 * Supplies a colour palette that uses one light grey for both selection and text.
 */
package words2.gui.android.activity.gameover.results;

import android.graphics.Color;

import words2.gui.android.view.ColorPalette;

public class ResultsRowStyle extends ColorPalette {

    private static final int RESULTS_ROW_TEXT_COLOR = 0xffE0E0E0;

    @Override
    public int getSelectionColor() {
        return RESULTS_ROW_TEXT_COLOR;
    }

    @Override
    public int getTextColor() {
        return RESULTS_ROW_TEXT_COLOR;
    }

    @Override
    public int getShadowColor() {
        // A fully transparent colour, so no shadow is drawn.
        return Color.TRANSPARENT;
    }
}
