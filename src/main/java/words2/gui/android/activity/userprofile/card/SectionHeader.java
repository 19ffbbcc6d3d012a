/*
 * Adds a titled header row to a LinearLayout, above the cards added after it.
 */
package words2.gui.android.activity.userprofile.card;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import words2.gui.android.R;

/**
 * A title above the cards that follow it.
 */
public class SectionHeader {
	public SectionHeader(LinearLayout parent, @StringRes int title) {
		// With attachToRoot false, inflate returns the TextView itself for the cast, and the
		// addView below attaches it.
		TextView view = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_section_header, parent, false);
		view.setText(title);
		parent.addView(view);
	}
}
