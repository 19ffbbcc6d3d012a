package words2.gui.android.activity.mainmenu;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import words2.common.dto.FriendDto;
import words2.gui.android.R;
import words2.gui.android.Words2Application;

/**
 * The friends list; the signed-in user's own row, when the list holds it, shows the change since
 * the position saved before the last game.
 */
public class FriendsAdapter extends RecyclerView.Adapter<FriendRowHolder> {
    private final MainMenuActivity activity;
    private final List<FriendDto> items;
    // read once per list: the stored position is cleared by reading it
    private final long prevPosition;
    private final float prevScore;

    public FriendsAdapter(MainMenuActivity activity, List<FriendDto> items) {
        this.activity = activity;
        this.items = items;
        prevPosition = Words2Application.getPreferences().getPrevLeaderboardPosition();
        prevScore = Words2Application.getPreferences().getPrevLeaderboardValue();
    }

    /** -1 when the own row is not in the list. */
    public int getSelfIndex() {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).user.id == Words2Application.getPreferences().getUserId()) {
                return i;
            }
        }
        return -1;
    }

    /** The own row takes the name kept in Preferences, e.g. after it was edited. */
    public void refreshSelfName() {
        int index = getSelfIndex();
        if (index != -1) {
            items.get(index).user.name = Words2Application.getPreferences().getUserName();
            notifyItemChanged(index);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position == getSelfIndex() ? 1 : 0;
    }

    @Override
    public FriendRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 1) {
            return new FriendDiffRowHolder(activity, inflater.inflate(R.layout.item_leaderboard_self, parent, false),
                    prevPosition, prevScore, null, true);
        }
        return new FriendRowHolder(activity, inflater.inflate(R.layout.item_leaderboard, parent, false));
    }

    @Override
    public void onBindViewHolder(FriendRowHolder holder, int position) {
        holder.bind(position + 1, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
