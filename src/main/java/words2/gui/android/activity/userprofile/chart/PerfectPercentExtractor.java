package words2.gui.android.activity.userprofile.chart;

import java.util.List;

import words2.common.dto.GamePlayStatsDto;

/** The share, in percent, of the plays of one grid size that found every word; null without plays of that size. */
public class PerfectPercentExtractor implements ValueExtractor<Float> {
	private final int size;

	public PerfectPercentExtractor(int size) {
		this.size = size;
	}

	@Override
	public Float extract(int index, List<GamePlayStatsDto> data) {
		int games = 0;
		for (GamePlayStatsDto play : data)
			if (play.size == size)
				games++;
		// Example: 2 perfect of 8 plays of this size give 25.0. Null makes a gap or keeps the day
		// before's value.
		return games == 0 ? null : new PerfectCountExtractor(size).extract(index, data) * 100f / games;
	}
}
