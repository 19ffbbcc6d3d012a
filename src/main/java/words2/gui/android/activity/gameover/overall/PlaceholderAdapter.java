/*
 * Fills the results list with 20 fixed placeholder rows while real rankings load, passing each
 * row's position to RankRowHolder.bindRank.
 */
package words2.gui.android.activity.gameover.overall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import words2.gui.android.R;

public class PlaceholderAdapter extends RecyclerView.Adapter<RankRowHolder> {

    PlaceholderAdapter() {}

    @Override
    public void onBindViewHolder(RankRowHolder holder, int position) {
        holder.bindRank(position);
    }

    @Override
    public RankRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_overall, parent, false);
        return new RankRowHolder(view);
    }

    @Override
    public int getItemCount() {
        return 20;
    }
}
