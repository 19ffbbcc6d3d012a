/*
 * Leaderboard item whose value is split into points and time. It also keeps the user's place in
 * this game's plays and builds a display label on demand.
 */
package words2.gui.android.activity.gameover.overall;

import words2.common.dto.LeaderboardItemDto;
import words2.gui.android.util.UiHelper;

public class RankingEntry extends LeaderboardItemDto {
    final Integer listIndex;
    final int points;
    private final int timeMillis;

    private final int totalPoints;
    private String label;

    public RankingEntry(LeaderboardItemDto item, int listIndex, int totalPoints) {
        super(item.getPosition(), item.getUserId(), item.getUserType(), item.getUserName(), item.getValue());

        // A negative index means the user was not found and is stored as null.
        this.listIndex = listIndex >= 0 ? listIndex : null;
        // the value holds the points in the millions and the time in the remainder
        int value = (int)getValue();
        // For example, a value of 150012345 splits into 150 points and 12345 ms.
        points = value / 1000000;
        timeMillis = value % 1000000;

        this.totalPoints = totalPoints;
    }

    /**
     * Built once and then cached. Perfect scores show the formatted time; others show the rounded
     * share of the total, so 150 out of 200 reads 75%.
     */
    String getLabel() {
        if (label == null) {
            label = isPerfect() ? UiHelper.formatPreciseDuration(timeMillis) : Math.round(points * 100.0 / totalPoints) + "%";
        }
        return label;
    }

    boolean isPerfect() {
        return points == totalPoints;
    }
}
