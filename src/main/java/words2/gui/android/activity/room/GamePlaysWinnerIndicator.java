/*
 * View that draws a column of equal-height colour stripes, one per game, each filled with the
 * palette colour of that game's winner id. Nothing is drawn until setWinners supplies the list and
 * creates the paint.
 */
package words2.gui.android.activity.room;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

import words2.gui.android.util.UiHelper;

public class GamePlaysWinnerIndicator extends View {

    private Paint paint;

    private List<Integer> winners;

    public GamePlaysWinnerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (paint == null) return;

        // one horizontal stripe per game, coloured by its winner
        float h = (float) getHeight() / winners.size();
        for (int i = 0; i < winners.size(); i++) {
            int id = winners.get(i);
            paint.setColor(UiHelper.getPalette1Color(id));
            canvas.drawRect(0, h * i, getWidth(), h * (i + 1), paint);
        }

    }

    public void setWinners(List<Integer> winners) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);

        this.winners = winners;

        // Requests a redraw so onDraw paints the new list.
        invalidate();
    }
}
