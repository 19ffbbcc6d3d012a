/*
 * Shows a leaderboard row that, on its first bind, animates the change in position and score since
 * a previous snapshot. The constructor takes the previous position, the previous score, an
 * optional ready-made score difference and the animation flag. bind lets the parent draw the row,
 * switches it to light text, hides the new position and score, and writes the difference and
 * previous-value labels. SCORE boards compare whole numbers, while other types compare decimals
 * and prefer the supplied difference when there is one. When nothing changed, or the previous
 * position is 0, the values show without animation.
 */
package words2.gui.android.activity.mainmenu;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import words2.common.dto.LeaderboardItemDto;
import words2.common.dto.LeaderboardTypeDto;
import words2.gui.android.R;
import words2.gui.android.Words2Application;
import words2.gui.android.util.UiHelper;

class LeaderboardDiffRowHolder extends LeaderboardRowHolder {

    private final long prevPosition;
    /**
     * Compared with the row's long value as a whole number on SCORE boards, and with its decimal
     * value otherwise.
     */
    private final float prevScore;
    private final TextView positionDiffView;
    private final TextView scoreDiffView;
    private final TextView prevPositionView;
    private final TextView prevScoreView;
    /**
     * When non-null, used as the score difference on non-SCORE boards instead of subtracting
     * prevScore.
     */
    private final Double precomputedDiff;
    /**
     * Turned off when bind finds no change and after the first animation, so a rebind shows the
     * values directly.
     */
    private boolean animate;

    LeaderboardDiffRowHolder(MainMenuActivity activity, View itemView,
                             long prevPosition, float prevScore,
                             Double precomputedDiff, boolean animate) {
        super(activity, itemView);

        positionDiffView = itemView.findViewById(R.id.positionDiffTextView);
        scoreDiffView = itemView.findViewById(R.id.scoreDiffTextView);
        prevPositionView = itemView.findViewById(R.id.prevPositionTextView);
        prevScoreView = itemView.findViewById(R.id.prevScoreTextView);

        this.prevPosition = prevPosition;
        this.prevScore = prevScore;
        this.precomputedDiff = precomputedDiff;
        this.animate = animate;
        if (prevPosition == 0)
            this.animate = false;
    }

    private void playAnimations() {
        animateViews();
    }

    private void animateViews() {
        animateRow(positionDiffView, 0, positionText);
        animateRow(scoreDiffView, 600, scoreText);
    }

    /**
     * Both labels use the same schedule, shifted by delay: the difference text enters during the
     * first second and leaves during the third, while the main value enters during the third.
     * rowHeight() / 2 is integer division, so a 57 px row gives 28.
     */
    private void animateRow(View diffView, long delay, View mainView) {
        // First animation set
        ObjectAnimator riseIn = ObjectAnimator.ofFloat(diffView, View.TRANSLATION_Y, rowHeight() / 2, 0f).setDuration(1000);
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(diffView, View.ALPHA, 0f, 1f).setDuration(1000);
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(diffView, View.ALPHA, 1f, 0f).setDuration(1000);
        fadeOut.setStartDelay(2000);
        ObjectAnimator dropOut = ObjectAnimator.ofFloat(diffView, View.TRANSLATION_Y, 0f, rowHeight() / 2).setDuration(1000);
        dropOut.setStartDelay(2000);

        AnimatorSet diffSet = new AnimatorSet();
        diffSet.setInterpolator(new OvershootInterpolator());
        diffSet.setDuration(1000).setStartDelay(delay);
        diffSet.playTogether(riseIn, fadeIn, dropOut, fadeOut);
        diffSet.start();

        // Second animation set
        ObjectAnimator slideIn = ObjectAnimator.ofFloat(mainView, View.TRANSLATION_Y, -rowHeight() / 2, 0).setDuration(1000);
        ObjectAnimator mainFadeIn = ObjectAnimator.ofFloat(mainView, View.ALPHA, 0f, 1f).setDuration(1000);

        AnimatorSet mainSet = new AnimatorSet();
        mainSet.setInterpolator(new OvershootInterpolator());
        mainSet.setDuration(1000).setStartDelay(delay + 2000);
        mainSet.playTogether(slideIn, mainFadeIn);
        mainSet.start();
    }

    private int colorForDelta(float delta) {
        if (Math.abs(delta) < 0.01) {
            return 0xFFBDBDBD;
        } else if (delta > 0) {
            return 0xFF66BB6A;
        } else {
            return 0xFFEF5350;
        }
    }

    /**
     * Values under 0.01 in size count as no change, so 0.004 gives "=", while 3.27 gives "▲ "
     * followed by the formatted 3.27.
     */
    private String formatFloatDelta(float delta) {
        final String magnitude = UiHelper.formatDecimalDefault(Math.abs(delta));
        if (Math.abs(delta) < 0.01)
            return "=";
        else if (delta > 0) {
            return "\u25B2 " + magnitude;
        } else {
            return "\u25BC " + magnitude;
        }
    }

    private String formatIntDelta(int delta) {
        String magnitude = String.valueOf(Math.abs(delta));
        if (delta == 0)
            return "=";
        else if (delta > 0) {
            return "\u25B2 " + magnitude;
        } else {
            return "\u25BC " + magnitude;
        }
    }

    /**
     * Narrows the long to int and reuses the whole-number format.
     */
    private String formatLongDelta(long delta) {
        return formatIntDelta((int) delta);
    }

    private int rowHeight() {
        return activity.getResources().getDimensionPixelSize(
                R.dimen.main_activity_row_height);
    }

    private void resetAlpha() {
        positionText.setAlpha(1f);
        scoreText.setAlpha(1f);
    }

    @Override
    void bind(final LeaderboardItemDto dto, LeaderboardTypeDto type, int rowNumber) {
        super.bind(dto, type, rowNumber);

        // hide new values (super bind set them, but fade-in animation unfades them)
        positionText.setTextColor(0xFFFAFAFA);
        androidx.core.widget.TextViewCompat.setCompoundDrawableTintList(positionText, Words2Application.getUiHelper().getCachedColorStateList(0xFFFAFAFA));
        nameText.setTextColor(0xFFFAFAFA);
        scoreText.setTextColor(0xFFFAFAFA);

        positionText.setAlpha(0f);
        scoreText.setAlpha(0f);

        // set text for new values
        long positionDelta = dto.getPosition() - prevPosition;
        long positionDiff = -positionDelta;
        positionDiffView.setAlpha(0);
        positionDiffView.setTextColor(colorForDelta(positionDiff));
        positionDiffView.setText(formatLongDelta(positionDiff));
        prevPositionView.setText(String.valueOf(prevPosition));

        scoreDiffView.setAlpha(0);

        if (type == LeaderboardTypeDto.SCORE) {
            // The cast truncates toward zero; a long value of 1250 with prevScore 1200 gives 50,
            // shown as "▲ 50" beside a previous score of "1200".
            int scoreDiff = (int) (dto.getLongValue() - prevScore);
            scoreDiffView.setTextColor(colorForDelta(scoreDiff));
            scoreDiffView.setText(formatIntDelta(scoreDiff));
            prevScoreView.setText(String.valueOf((int) prevScore));
            if (positionDelta == 0 && scoreDiff == 0)
                animate = false;
        } else {
            final float scoreDiff;
            // A supplied difference takes priority over subtraction; without one, a value of
            // 1503.27 and prevScore 1500 give about 3.27.
            if (precomputedDiff == null) {
                scoreDiff = (float) (dto.getValue() - prevScore);
            } else {
                scoreDiff = precomputedDiff.floatValue();
            }
            scoreDiffView.setTextColor(colorForDelta(scoreDiff));
            scoreDiffView.setText(formatFloatDelta(scoreDiff));
            prevScoreView.setText(UiHelper.formatDecimalDefault(prevScore));
            // A rating change under 0.01 with an unchanged place counts as no change, the same
            // threshold used for the color and the text.
            if (positionDelta == 0 && Math.abs(scoreDiff) < 0.01)
                animate = false;
        }

        if (animate) {
            playAnimations();
            // also animate only the first time
            animate = false;
        } else {
            resetAlpha();
        }
    }

}
