/*
 * Binds one RankingEntry to a leaderboard row: position, name, points and a time or percentage
 * label. Colours depend on listIndex (null, 0 or any other value), on whether the user is a robot
 * and on whether the score is perfect. First place gets a cup icon, and tapping the row opens that
 * user's profile.
 */
package words2.gui.android.activity.gameover.overall;

import android.graphics.Color;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import words2.common.dto.UserDto;
import words2.common.dto.UserTypeDto;
import words2.gui.android.R;
import words2.gui.android.Words2Application;
import words2.gui.android.activity.gameover.GameOverActivity;
import words2.gui.android.activity.userprofile.UserProfileActivity;
import words2.gui.android.util.UiHelper;

class PlayerRowHolder extends RankRowHolder {
    private final GameOverActivity activity;

    PlayerRowHolder(GameOverActivity activity, View view) {
        super(view);
        this.activity = activity;
    }

    private void onRowClicked(RankingEntry rankingEntry, View view) {
        openProfile(rankingEntry);
    }

    private void openProfile(RankingEntry rankingEntry) {
        // Passes the entry's listIndex, which may be null, on to the profile screen.
        UserProfileActivity.launch(activity, new UserDto(rankingEntry.getUserId(), rankingEntry.getUserName(), rankingEntry.getUserType()), false, rankingEntry.listIndex);
    }

    void bind(RankingEntry rankingEntry) {
        // The listener is set again on every bind because holders are recycled across entries.
        backgroundView.setOnClickListener(v -> onRowClicked(rankingEntry, v));
        positionTextView.setText(activity.getString(R.string.position_dot, rankingEntry.getPosition()));
        nameTextView.setText(rankingEntry.getUserName());
        scoreTextView.setText(String.valueOf(rankingEntry.points));

        boolean highlight;
        boolean perfect = rankingEntry.isPerfect();

        final int baseColor = -14606047;
        final int bgHighlightColor = -9079435;

        int textColor;

        // Null means the user is absent from this game's plays, so the row gets no indicator and
        // the plain ripple.
        if (rankingEntry.listIndex == null) {
            rowContainer.setBackground(null);
            indicatorView.reset();
            backgroundView.setBackgroundResource(R.drawable.rounded_ripple);
            highlight = false;
            textColor = baseColor;
        } else if (rankingEntry.listIndex == 0) {
            UiHelper.setRowBackground(rowContainer, bgHighlightColor);
            indicatorView.setState(UiHelper.getPalette4Color(rankingEntry.listIndex), true, true);
            backgroundView.setBackgroundResource(R.drawable.rounded_ripple_blue);
            highlight = true;
            textColor = -328966;
        } else {
            rowContainer.setBackground(null);
            indicatorView.setState(UiHelper.getPalette1Color(rankingEntry.listIndex), true, true);
            backgroundView.setBackgroundResource(R.drawable.rounded_ripple);
            highlight = false;
            textColor = baseColor;
        }

        // Robot users get grey text, overriding the colour picked above, even on the highlighted
        // row.
        if (rankingEntry.getUserType() == UserTypeDto.ROBOT) {
            textColor = -6381922;
        }

        // The cup is tinted in the row's text colour. Other positions clear the drawable, since a
        // recycled row may still carry it.
        if (rankingEntry.getPosition() == 1) {
            positionTextView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(rowContainer.getContext(), R.drawable.ic_cup), null, null, null);
            TextViewCompat.setCompoundDrawableTintList(positionTextView, Words2Application.getUiHelper().getCachedColorStateList(textColor));
        } else {
            positionTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        positionTextView.setTextColor(textColor);
        nameTextView.setTextColor(textColor);
        scoreTextView.setTextColor(textColor);

        // Perfect entries show their time on a tinted badge; the others show a percentage on a
        // transparent background.
        if (perfect) {
            timeTextView.setTextColor(highlight ? -328966 : baseColor);
            timeTextView.setBackgroundTintList(Words2Application.getUiHelper().getCachedColorStateList(highlight ? -12434878 : -4342339));
        } else {
            timeTextView.setTextColor(highlight ? -1118482 : bgHighlightColor);
            timeTextView.setBackgroundTintList(Words2Application.getUiHelper().getCachedColorStateList(Color.TRANSPARENT));
        }
        timeTextView.setText(rankingEntry.getLabel());
    }
}
