package words2.gui.android.activity.mainmenu;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import words2.common.dto.LeaderboardItemDto;
import words2.common.dto.LeaderboardTypeDto;
import words2.gui.android.R;
import words2.gui.android.Words2Application;

/**
 * The rows of one leaderboard; the signed-in user's own row, found by user id, shows the change
 * since the position and value saved before the last game. With rating classes on, a rating list
 * is split by hundreds of rating under "Class 1", "Class 2", ... headers.
 */
public class LeaderboardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final MainMenuActivity activity;
    private final LeaderboardTypeDto type;
    /** LeaderboardItemDto rows, with ClassItem headers between them. */
    private final List<Object> rows = new ArrayList<>();
    // read once per list: the stored position and rating difference are cleared by reading them
    private final long prevPosition;
    private final float prevScore;
    private final Double ratingDiff;

    public LeaderboardAdapter(MainMenuActivity activity, List<LeaderboardItemDto> items, LeaderboardTypeDto type) {
        this.activity = activity;
        this.type = type;
        boolean classes = type == LeaderboardTypeDto.RATING && Words2Application.getPreferences().isRatingClasses();
        long band = Long.MIN_VALUE;
        int classNumber = 0;
        for (LeaderboardItemDto item : items) {
            if (classes && (long) Math.floor(item.getValue() / 100) != band) {
                band = (long) Math.floor(item.getValue() / 100);
                rows.add(new ClassItem(++classNumber));
            }
            rows.add(item);
        }
        prevPosition = Words2Application.getPreferences().getPrevLeaderboardPosition();
        prevScore = Words2Application.getPreferences().getPrevLeaderboardValue();
        ratingDiff = type == LeaderboardTypeDto.RATING ? Words2Application.getPreferences().getRatingDiff() : null;
    }

    /** Row index of the own entry, -1 when it is not in the list. */
    public int getSelfIndex() {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i) instanceof LeaderboardItemDto
                    && ((LeaderboardItemDto) rows.get(i)).getUserId() == Words2Application.getPreferences().getUserId()) {
                return i;
            }
        }
        return -1;
    }

    public LeaderboardItemDto getSelfItem() {
        int index = getSelfIndex();
        return index == -1 ? null : (LeaderboardItemDto) rows.get(index);
    }

    /** The own row takes the name kept in Preferences, e.g. after it was edited. */
    public void refreshSelfName() {
        int index = getSelfIndex();
        if (index != -1) {
            getSelfItem().setUserName(Words2Application.getPreferences().getUserName());
            notifyItemChanged(index);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (rows.get(position) instanceof ClassItem) {
            return 2;
        }
        return position == getSelfIndex() ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 2) {
            return new ClassRowHolder(inflater.inflate(R.layout.item_leaderboard_class, parent, false));
        } else if (viewType == 1) {
            return new LeaderboardDiffRowHolder(activity, inflater.inflate(R.layout.item_leaderboard_self, parent, false),
                    prevPosition, prevScore, ratingDiff, true);
        }
        return new LeaderboardRowHolder(activity, inflater.inflate(R.layout.item_leaderboard, parent, false));
    }

    /**
     * The holder's row number counts from the list's top, or from the row's class header.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ClassRowHolder) {
            ((ClassRowHolder) holder).bind((ClassItem) rows.get(position));
            return;
        }
        int first = position;
        while (first > 0 && !(rows.get(first - 1) instanceof ClassItem)) {
            first--;
        }
        ((LeaderboardRowHolder) holder).bind((LeaderboardItemDto) rows.get(position), type, position - first + 1);
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }
}
