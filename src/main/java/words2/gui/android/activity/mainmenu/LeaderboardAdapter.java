package words2.gui.android.activity.mainmenu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import words2.common.dto.LeaderboardItemDto;
import words2.common.dto.LeaderboardTypeDto;
import words2.gui.android.R;
import words2.gui.android.Words2Application;

/**
 * The rows of one leaderboard; the signed-in user's own row is found by user id.
 */
public class LeaderboardAdapter extends RecyclerView.Adapter<PlaceholderViewHolder> {
    private final MainMenuActivity activity;
    private final List<LeaderboardItemDto> items;
    private final LeaderboardTypeDto type;

    public LeaderboardAdapter(MainMenuActivity activity, List<LeaderboardItemDto> items, LeaderboardTypeDto type) {
        this.activity = activity;
        this.items = items;
        this.type = type;
    }

    /** -1 when the own row is not in the list. */
    public int getSelfIndex() {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getUserId() == Words2Application.getPreferences().getUserId()) {
                return i;
            }
        }
        return -1;
    }

    public LeaderboardItemDto getSelfItem() {
        int index = getSelfIndex();
        return index == -1 ? null : items.get(index);
    }

    /** The own row shows the name kept in Preferences, e.g. after it was edited. */
    public void refreshSelfName() {
        int index = getSelfIndex();
        if (index != -1) {
            notifyItemChanged(index);
        }
    }

    @Override
    public PlaceholderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_leaderboard, parent, false);
        return new PlaceholderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PlaceholderViewHolder holder, int position) {
        LeaderboardItemDto item = items.get(position);
        holder.positionText.setText(activity.getString(R.string.position_dot, item.getPosition()));
        holder.nameText.setText(position == getSelfIndex() ? Words2Application.getPreferences().getUserName() : item.getUserName());
        holder.scoreText.setText(String.valueOf(type == LeaderboardTypeDto.RATING ? item.getValue() : item.getLongValue()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
