/*
 * Shows the real rankings and may insert one extra gap row at the position returned by
 * LeaderboardRanks.rankOf for the current user id. The player position from the same call is what
 * the fragment scrolls to. Adapter positions after the gap are one higher than the list indices
 * they show.
 */
package words2.gui.android.activity.gameover.overall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import javase.common.util.Pair;

import words2.gui.android.R;
import words2.gui.android.Words2Application;
import words2.gui.android.activity.gameover.GameOverActivity;
import words2.gui.android.util.LeaderboardRanks;

public class RankingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final GameOverActivity activity;
    private final List<RankingEntry> items;
    private final int playerPosition;
    private final int gapPosition;

    RankingsAdapter(GameOverActivity activity, List<RankingEntry> items) {
        this.activity = activity;
        this.items = items;

        Pair<Integer,Integer> rankOfPair = LeaderboardRanks.rankOf(
            items, Words2Application.getPreferences().getUserId()
        );
        playerPosition = rankOfPair.first;
        gapPosition = rankOfPair.second;
    }

    public int getPlayerPosition() {
        return playerPosition;
    }

    @Override
    public int getItemCount() {
        // A gapPosition of -1 means no gap row, so the count equals the number of entries.
        return items.size() + (gapPosition == -1 ? 0 : 1);
    }

    // view type 2 is the gap row
    @Override
    public int getItemViewType(int position) {
        return position == gapPosition ? 2 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == gapPosition) {
            // The gap row has no data to bind.
            return;
        }

        // Positions at or after the gap map to one entry earlier; with the gap at 3, position 5
        // shows entry 4 and position 2 shows entry 2.
        int searchIndex = gapPosition != -1 && gapPosition <= position ? position - 1 : position;

        PlayerRowHolder playerRowHolder = (PlayerRowHolder) holder;
        playerRowHolder.bind(items.get(searchIndex));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rankings_gap, parent, false);
            // The gap row uses a plain anonymous holder, since it never binds data.
            return new RecyclerView.ViewHolder(view) {};
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_overall, parent, false);
            return new PlayerRowHolder(activity, view);
        }
    }
}
