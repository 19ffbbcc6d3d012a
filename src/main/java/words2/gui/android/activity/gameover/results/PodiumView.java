/*
 * Draws an animated podium of up to four columns, one per ranked player, each topped by a row with
 * a coloured position disc, the player name, a score progress bar and the score. showStandings
 * stores the ranking and drives the percentage property from its current value to 1, either over
 * three seconds or at once, and every setPercentage redraws. onDraw staggers the columns by
 * offsetting the percentage per slot, and drawColumn turns each slot's share into a local 0..1
 * progress that drives colour, movement, scale and the counting score. setNumberOfPlayers must be
 * called first, because with a count of 0 every column returns without drawing.
 */
package words2.gui.android.activity.gameover.results;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.ColorInt;
import androidx.annotation.Keep;

import javase.common.util.MathUtil;
import words2.common.dto.GamePlayDto;
import words2.gui.android.R;
import words2.gui.android.activity.gameover.GameRanking;
import words2.gui.android.util.UiHelper;

public class PodiumView extends View {

    /**
     * Columns whose player index reaches this count are skipped.
     */
    private int playerCount;
    private GameRanking standings;
    private int lineHeight;
    private int indicatorWidth;
    private int indicatorMargin;
    private int podium1Height;
    private int leftRightMargin;
    private int progressHeight;
    private int bottomPadding;
    private Paint fillPaint;
    private RectF barRect;
    private Paint scorePaint, rightScorePaint, positionPaint;
    private float positionTextHeight;
    /**
     * Overall animation progress from 0 to 1, written through the property that ObjectAnimator
     * targets by name.
     */
    private float percentage;
    private ArgbEvaluator colorEvaluator;

    public PodiumView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PodiumView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * slot is the draw position 0..3; the player index is 3 - slot, so slot 3 draws the last-placed
     * player. A null standings draws a grey placeholder column.
     */
    private void drawColumn(Canvas canvas, int slot, GameRanking standings, float percentage) {
        // Each column animates over a quarter of the overall range: the clamped value 0..0.25 is
        // stretched to 0..1. Example: at overall 0.4, slot 1 is passed 0.10 and reaches 0.4, while
        // slots 2 and 3 are already at 1.
        percentage = MathUtil.clamp(percentage, 0, 0.25f) * 4;
        int index = 3 - slot;
        if (index >= playerCount) {
            return;
        }
        @ColorInt int backgroundColor = getResources().getColor(R.color.podium_progress_background_color);
        // A null standings leaves play null and playIndex -1. The column is then drawn in the
        // background colour, with bullets for name and score and slot + 1 as its number.
        GamePlayDto play = standings == null ? null : standings.getPlay(index);
        int playIndex = standings == null ? -1 : standings.getIndex(play.user.id);
        // Colours fade from the progress background colour toward the player's palette colours as
        // the local progress rises.
        @ColorInt int color = standings == null ? backgroundColor : (int) colorEvaluator.evaluate(percentage, backgroundColor, UiHelper.getPalette1Color(playIndex));
        @ColorInt int textColor = standings == null ? backgroundColor : (int) colorEvaluator.evaluate(percentage, backgroundColor, UiHelper.getPalette4Color(playIndex));
        float scoreFraction = standings == null ? 0 : standings.getScoreFraction(index);
        String positionString = String.valueOf(play == null ? (slot + 1) : standings.getRank(play.user.id));
        String playerString = play == null ? UiHelper.buildBullets(8) : play.user.name;
        // The shown score counts up with the local progress; for example, 120 points at 0.5 shows
        // 60.
        String scoreString = play == null ? UiHelper.buildBullets(2) : String.valueOf(Math.round(play.score * percentage));
        float positionRadius = lineHeight * 1.75f;
        canvas.save();
        // The column starts lower by a fifth of the bottom padding and slides up, coming to rest
        // at progress 1.
        canvas.translate(0, bottomPadding * .2f * (1 - percentage));

        fillPaint.setColor(color);
        int leftOffset = ((indicatorWidth + indicatorMargin) * slot);
        // Each rank sits one podium height higher, so the last-placed player's bar is the shortest
        // from the bottom.
        int columnHeight = bottomPadding + index * podium1Height;
        barRect.set(leftRightMargin + leftOffset, canvas.getHeight() - columnHeight,
                leftRightMargin + leftOffset + indicatorWidth, canvas.getHeight());

        // Background for position
        barRect.top -= lineHeight / 2;
        // The column top is lifted by half a line so the column reaches under the row strip drawn
        // next; the lift is undone before the strip is placed.
        canvas.drawRect(barRect, fillPaint);

        float playerNameLeftMargin = getResources().getDimensionPixelSize(R.dimen.dict_word_left_margin);
        barRect.top += lineHeight / 2;
        // After the half-line lift is undone, the rect becomes a strip one line tall directly
        // above the column. It extends right to just past the position disc and is drawn with
        // rounded ends.
        barRect.top -= lineHeight;
        barRect.bottom = barRect.top + lineHeight;
        barRect.right = indicatorMargin + playerNameLeftMargin + positionRadius;
        canvas.drawRoundRect(barRect, progressHeight / 2, progressHeight / 2, fillPaint);

        // Progress
        fillPaint.setColor(backgroundColor);
        barRect.left = indicatorMargin + playerNameLeftMargin;
        barRect.right = canvas.getWidth() - leftRightMargin;
        // The track for the score bar runs from the name margin to the right margin. It is drawn
        // in the background colour, progressHeight tall, at the bottom of the strip.
        barRect.top = barRect.bottom - progressHeight;
        canvas.drawRoundRect(barRect, progressHeight / 2, progressHeight / 2, fillPaint);
        fillPaint.setColor(color);
        float totalWidth = canvas.getWidth() - leftRightMargin;
        // The filled part covers the score fraction of the track, scaled by local progress.
        // Example: left 100, totalWidth 500, fraction 0.5 and progress 1 put the right edge at
        // 300.
        barRect.right = barRect.left + (totalWidth - barRect.left) * scoreFraction * percentage;
        canvas.drawRoundRect(barRect, progressHeight / 2, progressHeight / 2, fillPaint);

        // Position indicator
        canvas.save();
        float positionX = playerNameLeftMargin + indicatorMargin / 2f;
        float positionY = barRect.top + barRect.height() / 2f;
        int positionElevation = getResources().getDimensionPixelSize(R.dimen.gameover_results_position_elevation);
        fillPaint.setShadowLayer(positionElevation, 0, positionElevation / 4, 0xFF212121);
        fillPaint.setColor(textColor);
        // Scaling about the disc centre grows the disc from nothing to full size as the column
        // animates in.
        canvas.scale(percentage, percentage, positionX, positionY);
        canvas.drawCircle(positionX, positionY, positionRadius, fillPaint);
        // The shadow is cleared here to keep it off later fills, because the same paint is reused
        // for every column.
        fillPaint.clearShadowLayer();
        if (standings != null) {
            positionPaint.setColor(backgroundColor);
            // The number is centred vertically on the disc by adding half the measured height of
            // "1" to the centre line. Placeholder columns draw no number.
            canvas.drawText(positionString,
                    positionX, barRect.top + barRect.height() / 2f + positionTextHeight / 2f, positionPaint);
        }
        canvas.restore();

        // Player & score text
        scorePaint.setColor(textColor);
        barRect.left = getResources().getDimensionPixelSize(R.dimen.dict_word_left_margin) + indicatorMargin * 3;
        // The baseline sits one descent above the strip's top, so the name and score text rest
        // just above the progress bar.
        float baseline = barRect.top - scorePaint.getFontMetrics().descent;
        canvas.drawText(playerString, barRect.left, baseline, scorePaint);
        rightScorePaint.setColor(textColor);
        canvas.drawText(scoreString, canvas.getWidth() - getResources().getDimensionPixelOffset(R.dimen.gameover_results_left_right_margin),
                baseline, rightScorePaint);

        // Pairs with the save before the translate, so the next column starts from an untranslated
        // canvas.
        canvas.restore();
    }

    private void initPaints() {
        // barRect doubles as the initialised flag, so resources are read once, on the first draw.
        if (barRect != null) {
            return;
        }
        colorEvaluator = new ArgbEvaluator();
        barRect = new RectF();
        indicatorWidth = getResources().getDimensionPixelSize(R.dimen.gameover_results_indicator_width);
        podium1Height = getResources().getDimensionPixelSize(R.dimen.gameover_results_podium_1_height);
        indicatorMargin = getResources().getDimensionPixelSize(R.dimen.gameover_results_indicator_margin);
        leftRightMargin = getResources().getDimensionPixelSize(R.dimen.gameover_results_left_right_margin);
        progressHeight = getResources().getDimensionPixelSize(R.dimen.progressbar_height);
        bottomPadding = getResources().getDimensionPixelSize(R.dimen.gameover_results_podium_bottom_padding);
        lineHeight = getResources().getDimensionPixelSize(R.dimen.gameover_results_line_height);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);

        scorePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        scorePaint.setTextAlign(Paint.Align.LEFT);
        scorePaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.gameover_results_score_text_size));
        scorePaint.setTypeface(Typeface.DEFAULT_BOLD);

        positionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        positionPaint.setTextAlign(Paint.Align.CENTER);
        positionPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.gameover_results_position_text_size));
        positionPaint.setTypeface(Typeface.DEFAULT_BOLD);
        Rect textBounds = new Rect();
        // The height of "1" in the position font is measured once and used to centre numbers
        // vertically.
        positionPaint.getTextBounds("1", 0, 1, textBounds);
        positionTextHeight = textBounds.height();

        rightScorePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rightScorePaint.setTextAlign(Paint.Align.RIGHT);
        rightScorePaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.gameover_results_score_text_size));
        rightScorePaint.setTypeface(Typeface.DEFAULT_BOLD);
    }

    public void showStandings(GameRanking standings, boolean animate) {
        this.standings = standings;
        if (animate) {
            // Given only an end value, ObjectAnimator reads the start value from getPercentage.
            // @Keep stops code shrinking from removing the getter and setter that the animator
            // finds through the name "percentage".
            ObjectAnimator animator = ObjectAnimator.ofFloat(this, "percentage", 1f);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setDuration(3000);
            animator.start();
        } else {
            setPercentage(1f);
        }
    }

    @Keep
    public float getPercentage() {
        return percentage;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        initPaints();
        // Slot 3 uses the raw progress and always gets the real standings. Each lower slot starts
        // 0.15 later and shows the placeholder until its threshold passes, so columns appear from
        // slot 3 down to slot 0.
        drawColumn(canvas, 0, percentage > .45 ? standings : null, percentage - .45f);
        drawColumn(canvas, 1, percentage > .3 ? standings : null, percentage - .30f);
        drawColumn(canvas, 2, percentage > .15 ? standings : null, percentage - .15f);
        drawColumn(canvas, 3, standings, percentage);
    }

    public void setNumberOfPlayers(int playerCount) {
        this.playerCount = playerCount;
    }

    @Keep
    public void setPercentage(float percentage) {
        this.percentage = percentage;
        invalidate();
    }
}
