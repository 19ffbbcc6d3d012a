/*
 * Leaderboard tab for rating: it fixes the RATING type with the ALL_TIME range and the rating
 * title, and shows the no-results-yet message when empty.
 */
package words2.gui.android.activity.mainmenu.fragment;

import words2.common.dto.LeaderboardTimeRangeDto;
import words2.common.dto.LeaderboardTypeDto;
import words2.gui.android.R;

public class RatingFragment extends LeaderboardFragment {

    public RatingFragment() {
        super(LeaderboardTypeDto.RATING, LeaderboardTimeRangeDto.ALL_TIME, R.string.rating);
    }

    @Override
    public int getEmptyMessageRes() {
        return R.string.no_results_yet;
    }
}
