/*
 * Supplies the game-over pager with fixed fragment instances: replay at position 0, results at 1
 * and overall at 2. All three are fetched once through ActivityFragment.getOrCreate and given the
 * letter grid in the constructor. A room game reports only two pages, so the pager asks only for
 * positions 0 and 1. The activity reaches the fragments through the getters to push the result
 * (updateResult), statistics and leaderboard, and to refresh them after rewarded-ad events
 * (refreshAll).
 */
package words2.gui.android.activity.gameover;

import android.annotation.SuppressLint;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import words2.common.dto.GameResultDto;
import words2.common.dto.LetterGridDto;
import words2.gui.android.activity.gameover.overall.OverallResultsFragment;
import words2.gui.android.activity.gameover.replay.ReplayFragment;
import words2.gui.android.activity.gameover.results.ResultsFragment;
import words2.gui.android.util.ActivityFragment;

class GameOverFragmentAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    private final boolean isRoomGame;
    private final ReplayFragment replayFragment;
    private final ResultsFragment resultsFragment;
    private final OverallResultsFragment overallFragment;

    @SuppressLint("ResourceType")
    GameOverFragmentAdapter(FragmentManager fm, LetterGridDto letterGrid, boolean roomGame) {
        super(fm);
        isRoomGame = roomGame;
        replayFragment = ActivityFragment.getOrCreate(fm, ReplayFragment.class);
        resultsFragment = ActivityFragment.getOrCreate(fm, ResultsFragment.class);
        overallFragment = ActivityFragment.getOrCreate(fm, OverallResultsFragment.class);

        replayFragment.setLetterGrid(letterGrid);
        resultsFragment.setLetterGrid(letterGrid);
        if (overallFragment != null) {
            overallFragment.setLetterGrid(letterGrid);
        }
    }

    @Override
    public int getCount() {
        // Room games drop the overall page, though its fragment instance still exists.
        return isRoomGame ? 2 : 3;
    }

    @Keep
    public ReplayFragment getReplayFragment() {
        return replayFragment;
    }

    public OverallResultsFragment getOverallFragment() {
        return overallFragment;
    }

    public ResultsFragment getResultsFragment() {
        return resultsFragment;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        switch (position) {
            case 0:
                fragment = replayFragment;
                break;
            case 1:
                fragment = resultsFragment;
                break;
            case 2:
                fragment = overallFragment;
                break;
            default:
                // Any position outside 0 to 2 is rejected.
                throw new IllegalArgumentException();
        }
        return fragment;
    }

    void refreshAll() {
        overallFragment.refreshIfVisible();
        replayFragment.resetReplayView();
    }

    void updateResult(GameResultDto newResult) {
        // Every fragment receives the same result object.
        replayFragment.setGameResult(newResult);
        resultsFragment.setGameResult(newResult);
        if (overallFragment != null) {
            overallFragment.setGameResult(newResult);
        }
    }
}
