/*
 * Holds a section header row of the dictionary list and caches its text view, so WordListAdapter
 * can set the title and color on each bind.
 */
package words2.gui.android.activity.dict;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import words2.gui.android.R;

class HeaderViewHolder extends RecyclerView.ViewHolder {
	final TextView headerText;

	HeaderViewHolder(View itemView) {
		super(itemView);
		headerText = itemView.findViewById(R.id.headerTextView);
	}
}
