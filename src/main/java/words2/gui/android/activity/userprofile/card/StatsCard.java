package words2.gui.android.activity.userprofile.card;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import words2.gui.android.R;
import words2.gui.android.util.UiHelper;

/**
 * A card of rows, each a title and a value, some with the value's share of a total.
 */
public class StatsCard {
	private final View card;
	private final LinearLayout rows;

	public StatsCard(LinearLayout parent) {
		card = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_stats, parent, false);
		parent.addView(card);
		rows = card.findViewById(R.id.stat_rows);
	}

	/** The row's value view and, with a percentage, its share view. */
	public TextView[] addStatRow(@StringRes int title, boolean withPercentage) {
		View row = LayoutInflater.from(card.getContext()).inflate(R.layout.item_stat_row, rows, false);
		rows.addView(row);
		((TextView) row.findViewById(R.id.stat_title)).setText(title);
		TextView value = row.findViewById(R.id.stat_value), percent = row.findViewById(R.id.stat_percent);
		// Hidden rather than left empty when the row shows no share.
		percent.setVisibility(withPercentage ? View.VISIBLE : View.GONE);
		// Callers may read index 1 only when they asked for a percentage; setRowValues checks the
		// length.
		return withPercentage ? new TextView[] { value, percent } : new TextView[] { value };
	}

	public TextView addRow(@StringRes int title) {
		// A plain row: only its value view.
		return addStatRow(title, false)[0];
	}

	public void setCardVisible(boolean visible) {
		card.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/** The count and, where the row has a share view, the count's share of total (blank for no total). */
	public static void setRowValues(TextView[] views, int total, int count) {
		views[0].setText(String.valueOf(count));
		// Example: count 3 of total 12 passes 25.0 to the string. A zero total leaves the share
		// blank rather than infinite or NaN.
		if (views.length > 1)
			views[1].setText(total == 0 ? "" : views[1].getContext().getString(R.string.number_and_percentage, UiHelper.formatTrimmed(count * 100.0 / total)));
	}
}
