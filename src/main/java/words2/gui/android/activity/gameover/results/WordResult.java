package words2.gui.android.activity.gameover.results;

import words.engine.BitGrid;
import words2.common.dto.GamePlayDto;
import words2.common.dto.GamePlayMovesDto;

/**
 * One row of the results list: a grid word with its path, or a separator (no path). Bit i of each
 * mask stands for the play at index i of the ranking's play list.
 */
class WordResult {

    final String word;
    private final BitGrid definition;
    int foundMask, previousFoundMask, nextFoundMask;

    WordResult(String word, BitGrid definition) {
        this.word = word;
        this.definition = definition;
    }

    void markFound(int playIndex, GamePlayDto play) {
        for (GamePlayMovesDto.GamePlayMoveDto move : play.moves.items) {
            if (move.word.equals(word)) {
                foundMask |= 1 << playIndex;
            }
        }
    }

    boolean isFoundByAnyone() {
        return foundMask != 0;
    }

    boolean isFoundByFirst() {
        return isFoundBy(0);
    }

    boolean isFoundBy(int playIndex) {
        return (foundMask & 1 << playIndex) != 0;
    }

    boolean isFoundInPreviousBy(int playIndex) {
        return (previousFoundMask & 1 << playIndex) != 0;
    }

    boolean isFoundInNextBy(int playIndex) {
        return (nextFoundMask & 1 << playIndex) != 0;
    }

    boolean hasNoDefinition() {
        return definition == null;
    }

    BitGrid getDefinition() {
        return definition;
    }
}
