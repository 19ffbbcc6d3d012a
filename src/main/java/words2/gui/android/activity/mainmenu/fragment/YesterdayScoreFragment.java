/*
 * Leaderboard tab for yesterday's scores: it fixes the SCORE type and YESTERDAY range, and when
 * empty shows the plain no-results message rather than the no-results-yet text.
 */
package words2.gui.android.activity.mainmenu.fragment;

import words2.common.dto.LeaderboardTimeRangeDto;
import words2.common.dto.LeaderboardTypeDto;
import words2.gui.android.R;

public class YesterdayScoreFragment extends LeaderboardFragment {

    public YesterdayScoreFragment() {
        super(LeaderboardTypeDto.SCORE, LeaderboardTimeRangeDto.YESTERDAY, R.string.score_yesterday);
    }

    @Override
    public int getEmptyMessageRes() {
        return R.string.no_results;
    }
}
