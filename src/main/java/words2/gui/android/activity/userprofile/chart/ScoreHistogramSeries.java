package words2.gui.android.activity.userprofile.chart;

import words2.common.dto.GamePlayStatsDto;
import words2.common.dto.LanguageDto;

/**
 * The number of the language's plays of one grid size in ten bars by result: bar i holds the
 * results from i*10 % up to (i+1)*10 %, and a full score shares the last bar.
 */
public class ScoreHistogramSeries extends ChartSeries<Integer> {
	public ScoreHistogramSeries(PlayHistory history, LanguageDto language, int size) {
		for (int i = 0; i < 10; i++)
			values.add(0);
		// Day 0 takes in every play of the language.
		for (GamePlayStatsDto play : history.getPlays(language, 0)) {
			if (play.size != size)
				continue;
			// Integer division: 37 of 50 gives bar 7, while a full 50 of 50 gives 10, capped to 9.
			int bar = Math.min(9, play.score * 10 / play.totalScore);
			values.set(bar, values.get(bar) + 1);
		}
	}
}
