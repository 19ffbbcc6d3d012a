package words2.gui.android.activity.userprofile.chart;

import java.util.List;

import words2.common.dto.GamePlayStatsDto;

/** The number of plays of one grid size that found every word (score equals the grid's total). */
public class PerfectCountExtractor implements ValueExtractor<Integer> {
	private final int size;

	public PerfectCountExtractor(int size) {
		this.size = size;
	}

	@Override
	public Integer extract(int index, List<GamePlayStatsDto> data) {
		int count = 0;
		for (GamePlayStatsDto play : data)
			if (play.size == size && play.score == play.totalScore)
				count++;
		return count;
	}
}
