/*
 * Locates a user in a leaderboard slice whose positions may jump. It returns the user's row index,
 * or -1 if the user is absent, and the index where the last position gap starts, or -1 if there is
 * none.
 */
package words2.gui.android.util;

import java.util.List;

import javase.common.util.Pair;

import words2.common.dto.LeaderboardItemDto;

public class LeaderboardRanks {

    public static Pair<Integer, Integer> rankOf(List<? extends LeaderboardItemDto> items, long userId) {
        int myRank = -1;
        int separatorPosition = -1;
        long previousPosition = -1;
        for (int i = 0; i < items.size(); i++) {
            LeaderboardItemDto item = items.get(i);
            if (previousPosition != -1 && item.getPosition() != (previousPosition + 1)) {
                separatorPosition = i;
            }
            previousPosition = item.getPosition();
            if (item.getUserId() == userId) {
                // With positions 1, 2, 3, 10, 11 and the user at index 4, the separator is 3 and
                // the rank is 5, one past the index because a gap was seen.
                myRank = separatorPosition != -1 ? i + 1 : i;
                break;
            }
        }
        return Pair.of(myRank, separatorPosition);
    }
}
