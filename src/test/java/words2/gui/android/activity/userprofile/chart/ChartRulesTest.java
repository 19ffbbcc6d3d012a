package words2.gui.android.activity.userprofile.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;

import words2.common.dto.GamePlayStatsDto;
import words2.common.dto.LanguageDto;

/**
 * Checks the chart series built from a PlayHistory of play stats, placing each play a whole number
 * of days before now. Each series picks one language and is fed by an extractor or a value source,
 * giving either one value per day or one count per tenth of the score.
 */
public class ChartRulesTest {
	/**
	 * One day in milliseconds, 86,400,000.
	 */
	private static final long DAY = 24 * 60 * 60 * 1000L;

	/**
	 * Builds a play daysAgo days back. The arguments 0 and 20 are the same for every play, and the
	 * tests treat a score of 20 as full.
	 */
	private static GamePlayStatsDto play(int daysAgo, LanguageDto language, int size, int score, double rating) {
		return new GamePlayStatsDto(0, language, size, new Date(System.currentTimeMillis() - daysAgo * DAY), score, 20, rating);
	}

	@Test
	public void dailyRatingKeepsTheLastValueOfADayAndCarriesItOverDaysWithoutPlays() {
		PlayHistory history = new PlayHistory(Arrays.asList(play(0, LanguageDto.en1, 3, 5, 1520), play(2, LanguageDto.en1, 3, 5, 1510),
				play(0, LanguageDto.en1, 4, 5, 1530), play(1, LanguageDto.hu, 3, 5, 1400)));
		DailySeries<Double> series = new DailySeries<>(history, LanguageDto.en1, new RatingValueSource(1530));
		// Traced over days 2, 1 and 0. Day 2 has 1510. Day 1 has only a Hungarian play and carries
		// 1510 over. Day 0 has 1520 and then 1530, the size 4 play counting too, and keeps the
		// later 1530.
		assertEquals(Arrays.asList(1510.0, 1510.0, 1530.0), series.getValues());
		assertEquals(1530.0, series.getCurrent(), 0);
	}

	@Test
	public void recentDaysCountGamesAndPerfectGamesOfOneSizeInTheLastThirtyDays() {
		List<GamePlayStatsDto> plays = Arrays.asList(play(40, LanguageDto.en1, 3, 20, 0), play(1, LanguageDto.en1, 3, 20, 0),
				play(1, LanguageDto.en1, 3, 7, 0), play(0, LanguageDto.en1, 4, 20, 0), play(0, LanguageDto.ro, 3, 20, 0));
		PlayHistory history = new PlayHistory(plays);
		RecentDaySeries<Integer> games = new RecentDaySeries<>(history, LanguageDto.en1, new GameCountExtractor());
		assertEquals(RecentDaySeries.DAYS, games.getValues().size());
		// Only English plays inside the window count, of any size: 0 two days ago, 2 yesterday and
		// 1 today, the size 4 play. The 40-day-old play and the Romanian play are left out, so the
		// current total is 3.
		assertEquals(Arrays.asList(0, 2, 1), games.getValues().subList(27, 30));
		assertEquals(3, (int) games.getCurrent());
		// registered two days ago: only the last three days are shown
		assertEquals(27, games.countBefore(new Date(System.currentTimeMillis() - 2 * DAY)));

		RecentDaySeries<Integer> perfect = new RecentDaySeries<>(history, LanguageDto.en1, new PerfectCountExtractor(3));
		// Perfect counts take only size 3 plays scoring 20, which is yesterday's one. Today's full
		// score is on size 4 and does not count.
		assertEquals(Arrays.asList(0, 1, 0), perfect.getValues().subList(27, 30));
		RecentDaySeries<Float> percent = new RecentDaySeries<>(history, LanguageDto.en1, new PerfectPercentExtractor(3));
		// Yesterday one of the two size 3 plays was perfect, giving 50. Days without any size 3
		// play give null, not 0.
		assertEquals(Arrays.asList(null, 50f, null), percent.getValues().subList(27, 30));
		assertEquals(50f, percent.getCurrent(), 0);
		assertTrue(perfect.isPositive());
		assertFalse(new RecentDaySeries<>(history, LanguageDto.en1, new PerfectCountExtractor(5)).isPositive());
		// The list holds no size 5 play, so the percent is null rather than zero.
		assertNull(new PerfectPercentExtractor(5).extract(-1, plays));
	}

	@Test
	public void histogramPutsEachResultOfTheSizeInItsTenthAndAFullScoreInTheLastBar() {
		PlayHistory history = new PlayHistory(Arrays.asList(play(0, LanguageDto.en1, 3, 0, 0), play(9, LanguageDto.en1, 3, 1, 0),
				play(0, LanguageDto.en1, 3, 19, 0), play(0, LanguageDto.en1, 3, 20, 0), play(0, LanguageDto.en1, 5, 10, 0)));
		// Taking the tenth as score × 10 / 20, scores 0 and 1 fall in bar 0 and 19 in bar 9. A
		// score of 20 would be bar 10 and goes into the last bar instead. The size 5 play is left
		// out, and the nine-day-old play still counts.
		assertEquals(Arrays.asList(2, 0, 0, 0, 0, 0, 0, 0, 0, 2), new ScoreHistogramSeries(history, LanguageDto.en1, 3).getValues());
	}
}
