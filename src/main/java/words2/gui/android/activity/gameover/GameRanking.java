/*
 * Orders a finished game's plays, the player's own plus every opponent's, in two ways: sortedPlays
 * by DefaultUserComparator and rankedPlays by the reverse of GamePlayComparator. Lookups by user
 * id give the index in sortedPlays (getIndex) and a rank computed from scores. getPlay and
 * getScoreFraction index into rankedPlays instead, so the two index spaces must not be mixed.
 */
package words2.gui.android.activity.gameover;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import words2.common.dto.GamePlayDto;
import words2.common.dto.GameResultDto;
import words2.common.dto.LetterGridDto;
import words2.gui.android.activity.game.DefaultUserComparator;
import words2.gui.android.util.GamePlayComparator;

public class GameRanking {
    private final List<GamePlayDto> sortedPlays;
    private final LetterGridDto letterGrid;
    private final Map<Long, Integer> indexByUserId;
    private final Map<Long, Integer> rankByUserId;
    private final Map<Integer, Integer> positionByIndex;
    private final List<GamePlayDto> rankedPlays;

    GameRanking(GameResultDto result) {
        this.letterGrid = result.letterGrid;
        this.sortedPlays = new ArrayList<>();
        this.indexByUserId = new HashMap<>();
        this.rankByUserId = new HashMap<>();
        this.positionByIndex = new HashMap<>();
        this.sortedPlays.add(result.gamePlay);
        this.sortedPlays.addAll(result.opponentGamePlays);
        Collections.sort(this.sortedPlays, new DefaultUserComparator());
        for (int i = 0; i < this.sortedPlays.size(); i++) {
            GamePlayDto play = this.sortedPlays.get(i);
            // A repeated user id would keep only the later index.
            indexByUserId.put(play.user.id, i);
        }
        this.rankedPlays = new ArrayList<>(sortedPlays);
        Collections.sort(this.rankedPlays, Collections.reverseOrder(new GamePlayComparator()));
        // equal scores share the same rank
        int lastRank = 0;
        int lastScore = -1;
        // Walking from the end, the rank grows only when the score changes, so ties share a rank
        // with no gap: scores [10, 20, 20, 30] by index give 30 rank 1, both 20s rank 2 and 10
        // rank 3.
        for (int i = rankedPlays.size() - 1; i >= 0; i--) {
            GamePlayDto play = this.rankedPlays.get(i);
            if (play.score != lastScore) {
                ++lastRank;
                lastScore = play.score;
            }
            rankByUserId.put(play.user.id, lastRank);
            positionByIndex.put(indexByUserId.get(play.user.id), i);
        }
    }

    public GamePlayDto getPlay(int index) {
        return rankedPlays.get(index);
    }

    public LetterGridDto getLetterGrid() {
        return letterGrid;
    }

    public int getPlayCount() {
        return rankedPlays.size();
    }


    public int getIndex(long userId) {
        // An id not in the game makes the map return null, which throws NullPointerException on
        // unboxing.
        return indexByUserId.get(userId);
    }

    public float getScoreFraction(int index) {
        // Float division; e.g. a score of 30 on a grid whose total is 120 gives 0.25.
        return ((float)getPlay(index).score) / letterGrid.totalScore;
    }

    public int getRank(long userId) {
        return rankByUserId.get(userId);
    }

    public List<GamePlayDto> getPlays() {
        return sortedPlays;
    }
}
