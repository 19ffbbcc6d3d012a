/*
 * Wraps the adapter's update callback, passing every move, removal, insertion and change straight
 * through. Insertions also lower a running minimum position. ResultsAdapter creates one instance
 * per dispatch, hands it to DiffUtil, then reads the minimum.
 */
package words2.gui.android.activity.gameover.results;

import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Forwards list updates to the adapter and also records the lowest position reported through
 * onInserted, so the caller can scroll to the first changed row.
 */
class MinChangeCallback implements ListUpdateCallback {

    private final AdapterListUpdateCallback delegate;
    private int minChangedPosition = RecyclerView.NO_POSITION;

    public MinChangeCallback(ResultsAdapter adapter) {
        this.delegate = new AdapterListUpdateCallback(adapter);
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public void onMoved(int position, int count) {
        delegate.onMoved(position, count);
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public void onRemoved(int position, int count) {
        delegate.onRemoved(position, count);
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public void onInserted(int position, int count) {
        delegate.onInserted(position, count);
        // NO_POSITION is -1, so it is swapped for Integer.MAX_VALUE before comparing; otherwise no
        // insert could ever replace it. Example: inserts at 5 then at 2 leave 2.
        minChangedPosition = Math.min(position, minChangedPosition == RecyclerView.NO_POSITION ? Integer.MAX_VALUE : minChangedPosition);
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public void onChanged(int position, int count, Object payload) {
        delegate.onChanged(position, count, payload);
    }

    /**
     * Returns NO_POSITION when no insertion was reported.
     */
    public int getMinChangedPosition() {
        return minChangedPosition;
    }
}
