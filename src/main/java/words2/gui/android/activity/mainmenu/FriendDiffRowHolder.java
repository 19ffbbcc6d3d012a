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

/**
 * Friend row that also shows the change in position since prevPosition, with an optional one-time
 * animation. It uses a gray row background and light text.
 */
class FriendDiffRowHolder extends FriendRowHolder {

    private final long prevPosition;
    private final TextView positionDiffView;
    private final TextView scoreDiffView;
    private final TextView prevPositionView;
    private boolean animate;

    FriendDiffRowHolder(MainMenuActivity activity, View itemView,
                        long prevPosition, float prevScore,
                        Double precomputedDiff, boolean animate) {
        super(activity, itemView);

        UiHelper.setRowBackground(rowContainer, 0xFF757575);
        positionDiffView = itemView.findViewById(R.id.positionDiffTextView);
        scoreDiffView = itemView.findViewById(R.id.scoreDiffTextView);
        prevPositionView = itemView.findViewById(R.id.prevPositionTextView);
        TextView prevScoreView = itemView.findViewById(R.id.prevScoreTextView);

        this.prevPosition = prevPosition;
        this.animate = animate;
        // A previous position of 0 turns the animation off.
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
     * The diff view rises half a row and fades in. After 2000 ms it fades out and drops again. The
     * main view then slides down from half a row above and fades in, starting 2000 ms after delay.
     * The set's 1000 ms duration overrides each child's duration.
     */
    private void animateRow(View diffView, long delay, View mainView) {
        // First animation set
        ObjectAnimator ty1 = ObjectAnimator.ofFloat(diffView, View.TRANSLATION_Y, ((float) rowHeight()) / 2f, 0f).setDuration(1000);
        ObjectAnimator fi = ObjectAnimator.ofFloat(diffView, View.ALPHA, 0f, 1f).setDuration(1000);
        ObjectAnimator fo = ObjectAnimator.ofFloat(diffView, View.ALPHA, 1f, 0f).setDuration(1000);
        fo.setStartDelay(2000);
        ObjectAnimator ty2 = ObjectAnimator.ofFloat(diffView, View.TRANSLATION_Y, 0f, ((float) rowHeight()) / 2f).setDuration(1000);
        ty2.setStartDelay(2000);

        AnimatorSet set1 = new AnimatorSet();
        set1.setInterpolator(new OvershootInterpolator());
        set1.setDuration(1000).setStartDelay(delay);
        // ty2 and fo start 2000 ms in, after ty1 and fi finish, so playTogether runs them one
        // after the other on the same properties.
        set1.playTogether(ty1, fi, ty2, fo);
        set1.start();

        // Second animation set
        ObjectAnimator ty3 = ObjectAnimator.ofFloat(mainView, View.TRANSLATION_Y, -((float) rowHeight()) / 2f, 0f).setDuration(1000);
        ObjectAnimator fi2 = ObjectAnimator.ofFloat(mainView, View.ALPHA, 0f, 1f).setDuration(1000);

        AnimatorSet set2 = new AnimatorSet();
        set2.setInterpolator(new OvershootInterpolator());
        set2.setDuration(1000).setStartDelay(delay + 2000);
        set2.playTogether(ty3, fi2);
        set2.start();
    }

    /**
     * Values within 0.01 of zero count as unchanged (gray). Positive values are green and negative
     * values are red.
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
     * Zero is shown as "=". Otherwise an up or down triangle is followed by the absolute value,
     * e.g. -3 becomes "▼ 3".
     */
    private String formatIntDelta(int delta) {
        String s = String.valueOf(Math.abs(delta));
        if (delta == 0)
            return "=";
        else if (delta > 0) {
            return "\u25B2 " + s;
        } else {
            return "\u25BC " + s;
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

    /**
     * Runs the base bind first, then overrides its dark colors with light ones for the darker
     * background.
     */
    @Override
    void bind(int i, FriendDto friend) {
        super.bind(i, friend);

        positionText.setTextColor(0xFFFAFAFA);
        androidx.core.widget.TextViewCompat.setCompoundDrawableTintList(positionText, Words2Application.getThemeManager().getCachedColorStateList(0xFFFAFAFA));
        nameText.setTextColor(0xFFFAFAFA);
        scoreText.setTextColor(0xFFFAFAFA);

        // Position and score stay hidden until the animation fades them in. Otherwise resetAlpha
        // shows them at once.
        positionText.setAlpha(0f);
        scoreText.setAlpha(0f);

        // A lower position number is better, so the sign is flipped. Moving from 5 to 2 gives
        // positionDelta -3, shown as "▲ 3" in green.
        long positionDelta = i - prevPosition;
        long positionDiff = -positionDelta;

        positionDiffView.setAlpha(0);
        positionDiffView.setTextColor(colorForDelta(positionDiff));
        positionDiffView.setText(formatLongDelta(positionDiff));
        prevPositionView.setText(String.valueOf(prevPosition));

        scoreDiffView.setAlpha(0);

        if (animate) {
            playAnimations();
            // The animation plays only on the first bind. Later binds of this holder show the
            // values at once.
            animate = false;
        } else {
            resetAlpha();
        }
    }
}
