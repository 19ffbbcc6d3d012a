package words2.gui.android.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A {@code RecyclerView.ItemDecoration} that will add extra spacing when the child is the first or
 * last item in the list.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int firstSpacing;
    private final int lastSpacing;

    /**
     * Create a new spacing item decorator with the the same spacing for both the first and last item.
     */
    public SpacingItemDecoration(int spacing) {
        this(spacing, spacing);
    }

    /**
     * Create a new spacing item decorator with different values for the before-first and after-last padding.
     */
    public SpacingItemDecoration(int firstSpacing, int lastSpacing) {
        this.firstSpacing = firstSpacing;
        this.lastSpacing = lastSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getAdapter().getItemCount();
        // The first and last adapter positions get extra top and bottom space; with a single item
        // both apply to the same child.
        int position = parent.getChildAdapterPosition(view);

        outRect.set(0, position == 0 ? firstSpacing : 0, 0, position == count - 1 ? lastSpacing : 0);
    }
}
