/*
 * Leaderboard tab for all-time scores: it fixes the SCORE type, the ALL_TIME range and its title,
 * and shows the no-results-yet message when the list is empty.
 */
package words2.gui.android.activity.mainmenu.fragment;

import words2.common.dto.LeaderboardTimeRangeDto;
import words2.common.dto.LeaderboardTypeDto;
import words2.gui.android.R;

public class AllTimeScoreFragment extends LeaderboardFragment {

    public AllTimeScoreFragment() {
        super(LeaderboardTypeDto.SCORE, LeaderboardTimeRangeDto.ALL_TIME, R.string.score_alltime);
    }

    @Override
    public int getEmptyMessageRes() {
        return R.string.no_results_yet;
    }
}
