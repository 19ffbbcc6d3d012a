/*
 * Gives the number of plays in the list as the chart value; the index is ignored.
 */
package words2.gui.android.activity.userprofile.chart;

import java.util.List;

import words2.common.dto.GamePlayStatsDto;

/** The number of plays. */
public class GameCountExtractor implements ValueExtractor<Integer> {
	@Override
	public Integer extract(int index, List<GamePlayStatsDto> data) {
		return data.size();
	}
}
