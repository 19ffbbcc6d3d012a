/*
 * Yields a chart value: the stored current rating when index is -1, otherwise the rating of the
 * last entry in data.
 */
package words2.gui.android.activity.userprofile.chart;

import java.util.List;

import words2.common.dto.GamePlayStatsDto;

public class RatingValueSource implements ValueExtractor<Double> {
    private final double currentRating;

    public RatingValueSource(double currentRating) {
        this.currentRating = currentRating;
    }

    @Override
    public Double extract(int index, List<GamePlayStatsDto> data) {
        if (index == -1) {
            return currentRating;
        }
        // Null for empty data, since get(size - 1) would throw there.
        if (data.isEmpty()) {
            return null;
        }
        return Double.valueOf(data.get(data.size() - 1).rating);
    }
}
