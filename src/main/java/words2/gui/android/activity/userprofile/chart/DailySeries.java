package words2.gui.android.activity.userprofile.chart;

import words2.common.dto.LanguageDto;

/**
 * One value a day from the language's first play through today; a day without a value (no play)
 * keeps the day before's, as the rating does between games.
 */
public class DailySeries<T extends Number> extends ChartSeries<T> {
	public DailySeries(PlayHistory history, LanguageDto language, ValueExtractor<T> extractor) {
		// keepLast is true, so a day whose value is null repeats the day before's.
		addDays(history, language, history.getFirstDay(language), extractor, true);
	}
}
