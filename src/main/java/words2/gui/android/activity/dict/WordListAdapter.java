/*
 * Feeds a RecyclerView with two sorted sections, accepted words and rejected words, each behind a
 * header row, and tracks which words the user has marked in each section. Position arithmetic maps
 * flat adapter positions to the section lists: isAcceptedPosition picks the section and getWord
 * subtracts the header rows. A tap toggles a word in its section's mark set and rebinds that row,
 * and a long press opens the word in the browser for the list's language. The getters return the
 * mark sets themselves, so the owner reads them directly and replaces their contents through
 * setSelections.
 */
package words2.gui.android.activity.dict;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import words2.common.dto.LanguageDto;
import words2.gui.android.R;
import words2.gui.android.Words2Application;
import words2.gui.android.util.LanguageInfo;

public class WordListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private final List<String> acceptedWords;
	private final List<String> rejectedWords;
	private final Set<String> acceptedSelection;
	private final Set<String> rejectedSelection;
	private final LanguageDto language;

	/**
	 * Copies both input sets into lists sorted longest first. The mark sets start empty until
	 * setSelections fills them.
	 */
	WordListAdapter(LanguageDto language, Set<String> acceptedWords, Set<String> rejectedWords) {
		this.language = language;
		this.acceptedWords = new ArrayList<>(acceptedWords);
		this.rejectedWords = new ArrayList<>(rejectedWords);
		this.rejectedSelection = new HashSet<>();
		this.acceptedSelection = new HashSet<>();
		final WordLengthComparator comparator = WordLengthComparator.instance;
		Collections.sort(this.acceptedWords, comparator);
		Collections.sort(this.rejectedWords, comparator);
	}

	/**
	 * Only valid for word rows. With 3 accepted and 2 rejected words, position 5 is the first
	 * rejected word: 5 - (3 + 2) gives index 0.
	 */
	private String getWord(int position) {
		boolean accepted = isAcceptedPosition(position);
		final List<String> acceptedOrRejected = accepted ? acceptedWords : rejectedWords;
		// skip the header rows in front of the word
		int adjustment = accepted ? 1 : acceptedWords.size() + 2;
		return acceptedOrRejected.get(position - adjustment);
	}

	/**
	 * Position 0, the accepted header, also counts as accepted, so callers must rule out header
	 * rows first.
	 */
	private boolean isAcceptedPosition(int position) {
		return position <= acceptedWords.size();
	}

	Set<String> getRejectedSelection() {
		return rejectedSelection;
	}

	Set<String> getAcceptedSelection() {
		return acceptedSelection;
	}

	/**
	 * Copies into the existing sets instead of replacing them, so sets already returned by the
	 * getters stay current. Every row is then rebound.
	 */
	@SuppressLint("NotifyDataSetChanged")
	void setSelections(Set<String> acceptedSelection, Set<String> rejectedSelection) {
		this.acceptedSelection.clear();
		this.acceptedSelection.addAll(acceptedSelection);
		this.rejectedSelection.clear();
		this.rejectedSelection.addAll(rejectedSelection);
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		// Counts one header plus the accepted words, and adds a second header and the rejected
		// words only when there are rejected words. For example, 3 accepted and 2 rejected give 3
		// + 1 + 3 = 7 rows.
		return acceptedWords.size() + 1 + (rejectedWords.isEmpty() ? 0 : rejectedWords.size() + 1);
	}

	@Override
	public int getItemViewType(int position) {
		// View type 0 is a header, at position 0 and right after the last accepted word. Every
		// other row is type 1.
		if (position == 0 || position == acceptedWords.size() + 1)
			return 0;
		else
			return 1;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		final boolean header = holder instanceof HeaderViewHolder;
		if (header) {
			// Only the two header positions reach this branch, so any header other than position 0
			// is the rejected one.
			final boolean accepted = position == 0;
			final HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
			headerHolder.headerText.setTextColor(accepted ? 0xFF2E7D32 : 0xFFC62828);
			headerHolder.headerText.setText(accepted ? R.string.accepted_words : R.string.unaccepted_words);
		} else {
			final WordViewHolder wordHolder = (WordViewHolder) holder;
			final boolean accepted = isAcceptedPosition(position);
			final String word = getWord(position);
			wordHolder.wordText.setText(word.toUpperCase());
			final boolean selected;
			final boolean included;
			final int iconId;
			// A marked accepted word is shown as removed, while a marked rejected word is shown as
			// added. The included flag records whether the word ends up in the list.
			if (accepted) {
				selected = acceptedSelection.contains(word);
				included = !selected;
				iconId = included ? R.drawable.ic_add_circle_outline : R.drawable.ic_remove_circle;
			} else {
				selected = rejectedSelection.contains(word);
				iconId = selected ? R.drawable.ic_add_circle : R.drawable.ic_remove_circle_outline;
				included = selected;
			}
			// Both branches set every part of the row's look, because holders are recycled and
			// would otherwise keep the previous word's state. Resource 0 clears the background.
			wordHolder.container.setBackgroundResource(selected ? R.drawable.rounded_ripple_black : R.drawable.rounded_ripple);
			wordHolder.background.setBackgroundResource(selected ? R.drawable.row_background : 0);
			// A marked row takes one of two colors by section, and an unmarked row takes one by
			// whether its word is included.
			final ColorStateList textColor = Words2Application.getUiHelper().getCachedColorStateList(
					selected ? accepted ? -0x424243 : -0x50506 : included ? -0xBDBDBE : -0x424243);
			wordHolder.wordText.setTextColor(textColor);
			wordHolder.icon.setImageDrawable(ContextCompat.getDrawable(wordHolder.icon.getContext(), iconId));
			final ColorStateList iconTint = Words2Application.getUiHelper().getCachedColorStateList(
					selected ? accepted ? -0x10ACB0 : -0x994496 : -0x8A8A8B);
			ImageViewCompat.setImageTintList(wordHolder.icon, iconTint);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == 0) {
			View view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.item_dict_header, parent, false);
			return new HeaderViewHolder(view);
		} else {
			View view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.item_dict_word, parent, false);
			return new WordViewHolder(view);
		}
	}

	private class WordViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
		final TextView wordText;
		final View background;
		final RelativeLayout container;
		final ImageView icon;

		WordViewHolder(View itemView) {
			super(itemView);
			background = itemView.findViewById(R.id.backgroundView);
			container = itemView.findViewById(R.id.container);
			wordText = itemView.findViewById(R.id.wordTextView);
			icon = itemView.findViewById(R.id.iconView);
			itemView.setOnClickListener(this);
			itemView.setOnLongClickListener(this);
		}

		@Override
		public void onClick(View v) {
			final int position = getAdapterPosition();
			final boolean accepted = isAcceptedPosition(position);
			final String word = getWord(position);
			final Set<String> selectionList = accepted ? acceptedSelection : rejectedSelection;
			// Adds the tapped word to its section's set or removes it from that set, then rebinds
			// only that row.
			if (selectionList.contains(word)) selectionList.remove(word);
			else selectionList.add(word);
			notifyItemChanged(position);
		}

		@Override
		public boolean onLongClick(View v) {
			LanguageInfo.openInBrowser(v.getContext(), language, getWord(getAdapterPosition()));
			return true;
		}
	}
}
