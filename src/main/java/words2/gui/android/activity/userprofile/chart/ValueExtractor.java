package words2.gui.android.activity.userprofile.chart;

import java.util.List;

import words2.common.dto.GamePlayStatsDto;

/**
 * Turns plays into one chart value: the plays of the day at index (oldest first), or for index -1
 * the current value, from all the plays the series covers.
 */
public interface ValueExtractor<T> {
	/**
	 * May return null for no value; the series then leaves a gap or keeps the last value.
	 */
	T extract(int index, List<GamePlayStatsDto> data);
}
