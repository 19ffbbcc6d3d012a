/*
 * Leaderboard tab for today's scores: it fixes the SCORE type, the TODAY range and its title, and
 * shows the no-results-yet message when the list is empty.
 */
package words2.gui.android.activity.mainmenu.fragment;

import words2.common.dto.LeaderboardTimeRangeDto;
import words2.common.dto.LeaderboardTypeDto;
import words2.gui.android.R;

public class TodayScoreFragment extends LeaderboardFragment {

    public TodayScoreFragment() {
        super(LeaderboardTypeDto.SCORE, LeaderboardTimeRangeDto.TODAY, R.string.score_today);
    }

    @Override
    public int getEmptyMessageRes() {
        return R.string.no_results_yet;
    }
}
