/*
 * Compares two WordResult lists for DiffUtil, matching entries by word and definition;
 * Objects.equals lets a null definition match only another null. Contents count as equal exactly
 * when items match, so matched rows are never reported as changed.
 */
package words2.gui.android.activity.gameover.results;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;
import java.util.Objects;

public class ResultsDiffCallback extends DiffUtil.Callback {

    private final List<WordResult> oldItems, newItems;

    public ResultsDiffCallback(List<WordResult> oldItems, List<WordResult> newItems) {
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return areItemsTheSame(oldItemPosition, newItemPosition);
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        WordResult oldItem = oldItems.get(oldItemPosition);
        WordResult newItem = newItems.get(newItemPosition);
        return oldItem.word.equals(newItem.word) &&
                Objects.equals(oldItem.getDefinition(), newItem.getDefinition());
    }

    @Override
    public int getNewListSize() {
        return newItems.size();
    }

    @Override
    public int getOldListSize() {
        return oldItems.size();
    }
}
