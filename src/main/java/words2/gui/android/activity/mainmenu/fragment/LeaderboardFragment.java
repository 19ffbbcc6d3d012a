/*
 * Leaderboard tab set by a type and a time range: loadData asks the API for that board in the
 * stored game language, and showItems replaces the placeholder with a LeaderboardAdapter, toggles
 * the empty message and scrolls to the user's own row. The type and range also form the stat key
 * under which the tab is remembered as selected. saveOwnPosition and refreshSelfName act only once
 * a LeaderboardAdapter has been installed.
 */
package words2.gui.android.activity.mainmenu.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import words2.common.dto.LeaderboardItemDto;
import words2.common.dto.LeaderboardTimeRangeDto;
import words2.common.dto.LeaderboardTypeDto;
import words2.gui.android.Words2Application;
import words2.gui.android.activity.mainmenu.LeaderboardAdapter;
import words2.gui.android.comm.ResponseErrorHandler;
import words2.gui.android.util.RecyclerViewExtKt;

public abstract class LeaderboardFragment extends BaseLeaderboardFragment {

    private final LeaderboardTypeDto type;
    private final LeaderboardTimeRangeDto timeRange;

    public LeaderboardFragment(LeaderboardTypeDto type, LeaderboardTimeRangeDto timeRange, int titleRes) {
        super(titleRes);
        this.type = type;
        this.timeRange = timeRange;
    }

    /**
     * Static so the key can be built without an instance; it joins the string forms of type and
     * range with a hyphen, e.g. SCORE and TODAY give SCORE-TODAY when those forms are the constant
     * names.
     */
    public static String buildKey(LeaderboardTypeDto type, LeaderboardTimeRangeDto timeRange) {
        return type + "-" + timeRange;
    }

    @Override
    public String getStatKey() {
        return LeaderboardFragment.buildKey(type, timeRange);
    }

    @Override
    public void loadData() {
        Words2Application.getWordsApi().getLeaderboard(
                Words2Application.getPreferences().getGameLanguage(), type, timeRange,
                new ResponseErrorHandler<>(getActivity(), this::showItems));
    }

    /**
     * Stores the own position and value, or clears the position when the own row is absent;
     * nothing is saved until real data has replaced the placeholder.
     */
    @Override
    public void saveOwnPosition() {
        final LeaderboardAdapter adapter = getLeaderboardAdapter();
        if (adapter != null) {
            final LeaderboardItemDto item = adapter.getSelfItem();
            if (item != null) {
                Words2Application.getPreferences().setPrevLeaderboardPosition(item.getPosition());
                Words2Application.getPreferences().setPrevLeaderboardValue((float) item.getValue());
            } else {
                Words2Application.getPreferences().resetPrevLeaderboardPosition();
            }
        }
    }

    public void refreshSelfName() {
        final LeaderboardAdapter adapter = getLeaderboardAdapter();
        if (adapter != null) {
            adapter.refreshSelfName();
        }
    }

    /**
     * Yields null while the placeholder is set, which is what makes saveOwnPosition and
     * refreshSelfName do nothing before data arrives.
     */
    private LeaderboardAdapter getLeaderboardAdapter() {
        final RecyclerView.Adapter adapter = recyclerView.getAdapter();
        return (adapter instanceof LeaderboardAdapter) ? (LeaderboardAdapter) adapter : null;
    }

    private void showItems(List<LeaderboardItemDto> items) {
        // Skipped when the response arrives after the fragment was detached, so no views of a
        // detached fragment are touched.
        if (isAdded() && getHostActivity() != null) {
            final LeaderboardAdapter adapter = new LeaderboardAdapter(getHostActivity(), items, type);
            recyclerView.setAdapter(adapter);
            // With an empty list the list view is hidden and the empty message shown in its place.
            recyclerView.setVisibility(items.isEmpty() ? View.INVISIBLE : View.VISIBLE);
            setEmptyVisible(items.isEmpty());

            scrollToPosition(items, adapter);
        }
    }

    private void scrollToPosition(List<LeaderboardItemDto> items, LeaderboardAdapter adapter) {
        // Only a non-empty list gets a scroll; unlike the friends tab, the scroll is handed to
        // postScrollIfNeeded instead of being done at once.
        if (!items.isEmpty()) {
            final int position = adapter.getSelfIndex();
            RecyclerViewExtKt.postScrollIfNeeded(recyclerView, position);
        }
    }
}
