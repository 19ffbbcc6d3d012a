package words2.gui.android.activity.userprofile.chart;

import words2.common.dto.LanguageDto;

/**
 * One value for each of the last DAYS days, today the last; the current value covers them all.
 */
public class RecentDaySeries<T extends Number> extends ChartSeries<T> {
	public static final int DAYS = 30;

	public RecentDaySeries(PlayHistory history, LanguageDto language, ValueExtractor<T> extractor) {
		// today - 29 through today is 30 days. keepLast is false, so empty days stay gaps.
		addDays(history, language, PlayHistory.today() - (DAYS - 1), extractor, false);
	}
}
