package words2.gui.android.util;

import java.util.Comparator;
import java.util.List;

import words2.common.dto.GamePlayDto;
import words2.common.dto.GamePlayMovesDto;

public class GamePlayComparator implements Comparator<GamePlayDto> {

    /**
     * A play without moves sorts as if it finished at Integer.MAX_VALUE, after any finished play
     * with the same score.
     */
    public static int getFinishTime(GamePlayDto gamePlayDto) {
        int time = Integer.MAX_VALUE;
        GamePlayMovesDto movesDto = gamePlayDto.moves;
        if (movesDto != null) {
            List<GamePlayMovesDto.GamePlayMoveDto> items = movesDto.items;
            if (items != null && !items.isEmpty()) {
                time = gamePlayDto.moves.items.get(gamePlayDto.moves.items.size() - 1).tenthSeconds;
            }
        }
        return time;
    }

    /**
     * Compare two plays. Plays are first compared by score (higher score win), then by time of the words found.
     * A play that finished (found all words on the board) before the other is regarded better. If both plays have
     * the same score and are finished by both players after the same amount of time, the string comparison of the
     * player names decides.
     * @param o1 Play to compare
     * @param o2 Other play to compare this one to.
     * @return 0 if o1 and 02 are equal, a negative integer if o1 is 'less than' o2, or a positive integer otherwise.
     */
    @Override
    public int compare(GamePlayDto o1, GamePlayDto o2) {
        /* compare by score primarily */
        if (o1.score == o2.score) {
            /* compare by time of the last word/move */
            int time1 = getFinishTime(o1);
            int time2 = getFinishTime(o2);

            /* compare by time of finishing the game (lesser time wins) */
            if (time1 != time2) {
                return Integer.compare(time1, time2);
            }

            /* fall back to name comparison */
            int byName = o1.user.name.compareTo(o2.user.name);
            if (byName != 0) {
                return byName;
            }

            /* and last resort compare by user id */
            return Long.compare(o2.user.id, o1.user.id);
        }
        // Reversed arguments give descending score order, best play first.
        return Integer.compare(o2.score, o1.score);
    }
}
