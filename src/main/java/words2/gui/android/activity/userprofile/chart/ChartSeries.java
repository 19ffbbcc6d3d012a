package words2.gui.android.activity.userprofile.chart;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import words2.common.dto.GamePlayStatsDto;
import words2.common.dto.LanguageDto;

/**
 * The values a chart card shows, one per bar (null for none), and the current value its label
 * shows. Series per day know the day of their first value.
 */
public abstract class ChartSeries<T extends Number> {
	protected final List<T> values = new ArrayList<>();
	protected T current;
	/**
	 * Null for a series not per day; countBefore then skips nothing.
	 */
	protected Long firstDay;

	/** One value per day from firstDay through today; keepLast lets a day without a value keep the one before. */
	protected void addDays(PlayHistory history, LanguageDto language, long firstDay, ValueExtractor<T> extractor, boolean keepLast) {
		this.firstDay = firstDay;
		List<List<GamePlayStatsDto>> days = history.getDays(language, firstDay);
		for (int i = 0; i < days.size(); i++) {
			T value = extractor.extract(i, days.get(i));
			// keepLast copies the previous value, which may itself be a carried one. Day 0 keeps
			// its null.
			values.add(value == null && keepLast && i > 0 ? values.get(i - 1) : value);
		}
		// Index -1 asks for the current value over all the plays from firstDay, not over one day.
		current = extractor.extract(-1, history.getPlays(language, firstDay));
	}

	public List<T> getValues() {
		return values;
	}

	public T getCurrent() {
		return current;
	}

	/** Whether some value is above zero. */
	public boolean isPositive() {
		for (T value : values)
			if (value != null && value.floatValue() > 0)
				return true;
		return false;
	}

	/** How many leading values lie before the given date's day (none for a series not per day). */
	public int countBefore(Date since) {
		// Example: firstDay 100, since on day 110, 40 values: 10 are skipped. The count is clamped
		// to 0 through values.size().
		return firstDay == null ? 0 : (int) Math.max(0, Math.min(values.size(), PlayHistory.dayOf(since) - firstDay));
	}
}
