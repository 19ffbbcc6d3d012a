/*
 * Shows a friend row that, on its first bind, animates the change from a previous position to the
 * current one. The constructor stores the previous position and the animation flag; bind draws the
 * row through the parent, recolors it to light text on a gray background, hides the position and
 * score text, and fills the position-difference label. When animation is on, animateRow plays two
 * sets per label: the difference text rises and fades in, holds, then drops and fades out, while
 * the new value slides down and fades in. Otherwise the hidden text is made visible again at once.
 */
package words2.gui.android.activity.mainmenu;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import words2.common.dto.FriendDto;
import words2.gui.android.R;
import words2.gui.android.Words2Application;
import words2.gui.android.util.UiHelper;

class FriendDiffRowHolder extends FriendRowHolder {

    /**
     * Position before the change; a value of 0 turns animation off in the constructor, and the
     * value is also shown as the previous-position text.
     */
    private final long prevPosition;
    private final TextView positionDiffView;
    private final TextView scoreDiffView;
    private final TextView prevPositionView;
    /**
     * Cleared after the first animated bind, so a later bind of the same holder shows values
     * without replaying the animation.
     */
    private boolean animate;

    FriendDiffRowHolder(MainMenuActivity activity, View itemView,
                        long prevPosition, float prevScore,
                        Double precomputedDiff, boolean animate) {
        super(activity, itemView);

        // Gray row background, which the near-white text set in bind is drawn against.
        UiHelper.setRowBackground(rowContainer, 0xFF757575);
        positionDiffView = itemView.findViewById(R.id.positionDiffTextView);
        scoreDiffView = itemView.findViewById(R.id.scoreDiffTextView);
        prevPositionView = itemView.findViewById(R.id.prevPositionTextView);
        TextView prevScoreView = itemView.findViewById(R.id.prevScoreTextView);

        this.prevPosition = prevPosition;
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
     * Timing is counted from the given delay: the difference text moves and fades in over 0 to
     * 1000 ms and out over 2000 to 3000 ms, and the main view appears over 2000 to 3000 ms. With
     * delay 600, the score label runs the same steps 600 ms later.
     */
    private void animateRow(View diffView, long delay, View mainView) {
        // First animation set
        ObjectAnimator riseIn = ObjectAnimator.ofFloat(diffView, View.TRANSLATION_Y, rowHeight() / 2f, 0f).setDuration(1000);
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(diffView, View.ALPHA, 0f, 1f).setDuration(1000);
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(diffView, View.ALPHA, 1f, 0f).setDuration(1000);
        fadeOut.setStartDelay(2000);
        ObjectAnimator dropOut = ObjectAnimator.ofFloat(diffView, View.TRANSLATION_Y, 0f, rowHeight() / 2f).setDuration(1000);
        dropOut.setStartDelay(2000);

        AnimatorSet diffSet = new AnimatorSet();
        diffSet.setInterpolator(new OvershootInterpolator());
        diffSet.setDuration(1000).setStartDelay(delay);
        // dropOut and fadeOut start 2000 ms in, after riseIn and fadeIn finish, so playTogether runs
        // them one after the other on the same properties.
        diffSet.playTogether(riseIn, fadeIn, dropOut, fadeOut);
        diffSet.start();

        // Second animation set
        ObjectAnimator slideIn = ObjectAnimator.ofFloat(mainView, View.TRANSLATION_Y, -rowHeight() / 2f, 0f).setDuration(1000);
        // The main view starts half a row above its slot and transparent, so it appears to drop
        // into the place the difference text is leaving.
        ObjectAnimator mainFadeIn = ObjectAnimator.ofFloat(mainView, View.ALPHA, 0f, 1f).setDuration(1000);

        AnimatorSet mainSet = new AnimatorSet();
        mainSet.setInterpolator(new OvershootInterpolator());
        mainSet.setDuration(1000).setStartDelay(delay + 2000);
        mainSet.playTogether(slideIn, mainFadeIn);
        mainSet.start();
    }

    /**
     * Gray for a change under 0.01 in size, green for a gain, red for a loss; for whole-number
     * deltas only 0 counts as no change.
     */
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
     * Gives "=" for 0, otherwise an up or down triangle followed by the size, so -2 gives "▼ 2".
     */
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
    void bind(int position, FriendDto friend) {
        super.bind(position, friend);

        positionText.setTextColor(0xFFFAFAFA);
        androidx.core.widget.TextViewCompat.setCompoundDrawableTintList(positionText, Words2Application.getUiHelper().getCachedColorStateList(0xFFFAFAFA));
        nameText.setTextColor(0xFFFAFAFA);
        scoreText.setTextColor(0xFFFAFAFA);

        // Kept hidden until the main animation set fades them in, or until resetAlpha runs when
        // there is no animation.
        positionText.setAlpha(0f);
        scoreText.setAlpha(0f);

        // A smaller position number is a better place, so the sign is flipped: previous 7 and
        // current 4 give positionDelta -3 and positionDiff 3, shown as green "▲ 3".
        long positionDelta = position - prevPosition;
        long positionDiff = -positionDelta;

        positionDiffView.setAlpha(0);
        positionDiffView.setTextColor(colorForDelta(positionDiff));
        positionDiffView.setText(formatLongDelta(positionDiff));
        prevPositionView.setText(String.valueOf(prevPosition));

        scoreDiffView.setAlpha(0);

        if (animate) {
            playAnimations();
            animate = false;
        } else {
            resetAlpha();
        }
    }
}
