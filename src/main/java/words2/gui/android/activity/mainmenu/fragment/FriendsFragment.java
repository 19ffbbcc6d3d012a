/*
 * Friends tab: loadData fetches the user's friends by the stored user id, and showFriends records
 * their user ids in preferences and, while the fragment is still attached, swaps in a
 * FriendsAdapter, toggles the empty message and scrolls to the user's own row. refreshSelfName
 * forwards to that adapter only once it has replaced the placeholder.
 */
package words2.gui.android.activity.mainmenu.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import words2.common.dto.FriendDto;
import words2.gui.android.R;
import words2.gui.android.Words2Application;
import words2.gui.android.activity.mainmenu.FriendsAdapter;
import words2.gui.android.comm.ResponseErrorHandler;

/**
 * Friends tab; unlike the leaderboards it saves no own position, and its stat key is the fixed
 * "FRIENDS".
 */
public class FriendsFragment extends BaseLeaderboardFragment {

    public FriendsFragment() {
        super(R.string.score_friends);
    }

    @Override
    public int getEmptyMessageRes() {
        return R.string.no_friends;
    }

    @Override
    public String getStatKey() {
        return "FRIENDS";
    }

    @Override
    public void loadData() {
        Words2Application.getWordsApi().getUserFriends(
                Words2Application.getPreferences().getUserId(),
                new ResponseErrorHandler<>(getActivity(), this::showFriends));
    }

    @Override
    public void saveOwnPosition() {
        // noop
    }

    private FriendsAdapter getFriendsAdapter() {
        final RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // Returns null while the placeholder is set, so callers can tell that no friends list is
        // shown yet.
        return (adapter instanceof FriendsAdapter) ? (FriendsAdapter) adapter : null;
    }

    private void showFriends(List<FriendDto> items) {
        List<Long> friendIds = new ArrayList<>();
        for (FriendDto item : items) {
            friendIds.add(item.user.id);
        }
        // Saved before the attachment check, so the friend ids are stored even when the response
        // arrives after the fragment was detached.
        Words2Application.getPreferences().setFriendIds(friendIds);

        // A response can arrive after the fragment has left its activity; the views are then left
        // alone.
        if (isAdded() && getHostActivity() != null) {
            final FriendsAdapter adapter = new FriendsAdapter(getHostActivity(), items);
            recyclerView.setAdapter(adapter);
            recyclerView.setVisibility(items.isEmpty() ? View.INVISIBLE : View.VISIBLE);

            setEmptyVisible(items.isEmpty());

            if (!items.isEmpty()) {
                recyclerView.scrollToPosition(adapter.getSelfIndex());
                // -getHeight() / 2 is integer division before the float factor: a height of 1000
                // or 1001 both give -500 * 0.8 = -400, moving the own row down from the top edge.
                recyclerView.scrollBy(0, (int) (-recyclerView.getHeight() / 2 * 0.8f)); // scroll up by 40% of the height
            }
        }
    }

    public void refreshSelfName() {
        FriendsAdapter adapter = getFriendsAdapter();
        if (adapter != null) {
            adapter.refreshSelfName();
        }
    }
}
