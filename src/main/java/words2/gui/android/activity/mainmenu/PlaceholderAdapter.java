package words2.gui.android.activity.mainmenu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import words2.gui.android.R;

/**
 * Shows a fixed set of masked rows while a leaderboard or the friends list loads.
 */
public class PlaceholderAdapter extends RecyclerView.Adapter<PlaceholderViewHolder> {

    public PlaceholderAdapter() {}

    @Override
    public void onBindViewHolder(PlaceholderViewHolder holder, int position) {
        holder.bindPlaceholder(position);
    }

    @Override
    public PlaceholderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_leaderboard, parent, false);
        return new PlaceholderViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return 20;
    }
}
