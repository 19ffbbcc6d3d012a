/*
 * Base row holder for the results list: it looks up the row's views once and can fill them with
 * masked placeholder text. PlayerRowHolder extends it to show real entries.
 */
package words2.gui.android.activity.gameover.overall;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import javase.common.util.RandomUtil;

import words2.gui.android.R;
import words2.gui.android.Words2Application;
import words2.gui.android.activity.gameover.results.IndicatorView;
import words2.gui.android.util.UiHelper;

class RankRowHolder extends RecyclerView.ViewHolder {
    protected final LinearLayout rowContainer;
    protected final View backgroundView;
    protected final TextView positionTextView;
    protected final TextView nameTextView;
    protected final TextView timeTextView;
    protected final TextView scoreTextView;
    protected final IndicatorView indicatorView;

    RankRowHolder(View view) {
        super(view);
        rowContainer = view.findViewById(R.id.row_container);
        backgroundView = view.findViewById(R.id.backgroundView);
        positionTextView = view.findViewById(R.id.positionTextView);
        nameTextView = view.findViewById(R.id.playerNameTextView);
        timeTextView = view.findViewById(R.id.timeOrPercentageTextView);
        scoreTextView = view.findViewById(R.id.scoreTextView);
        indicatorView = view.findViewById(R.id.indicatorView);
        indicatorView.setTopBottomMarginMultiplier(3);
        // The time field gets its badge shape but a transparent tint, so no badge shows until a
        // perfect entry tints it.
        timeTextView.setBackgroundResource(R.drawable.replay_word_background);
        timeTextView.setBackgroundTintList(Words2Application.getUiHelper().getCachedColorStateList(Color.TRANSPARENT));
    }

    void bindRank(int index) {
        positionTextView.setText((index + 1) + ".");
        // nextInt(8) gives 0 to 7, so each placeholder name is 4 to 11 bullets long and the rows
        // look different from one another.
        nameTextView.setText(UiHelper.buildBullets(RandomUtil.getRandom().nextInt(8) + 4));
        // Bullets arranged in a 1:2.2 pattern, shaped like a duration.
        timeTextView.setText(UiHelper.buildBullets(1) + ":" +
                UiHelper.buildBullets(2) + "." +
                UiHelper.buildBullets(2));
        // The score bullets shrink further down the list: rows 0 to 6 get 4, rows 7 to 13 get 3,
        // and rows 14 to 19 get 2.
        scoreTextView.setText(UiHelper.buildBullets(4 - (index / 7)));
        positionTextView.setTextColor(-4342339);
        nameTextView.setTextColor(-4342339);
        timeTextView.setTextColor(-4342339);
        scoreTextView.setTextColor(-4342339);
    }
}
