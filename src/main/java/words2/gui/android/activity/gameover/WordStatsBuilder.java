/*
 * Counts each robot opponent as one more game in the server's word statistics and credits every
 * word the robot found.
 */
package words2.gui.android.activity.gameover;

import words2.common.dto.GamePlayDto;
import words2.common.dto.GamePlayMovesDto;
import words2.common.dto.GameResultDto;
import words2.common.dto.LetterGridWordsStatisticsDto;
import words2.common.dto.WordStatsDto;

public class WordStatsBuilder extends GameResultProcessor<LetterGridWordsStatisticsDto> {

    protected WordStatsBuilder(GameResultDto result, LetterGridWordsStatisticsDto data) {
        super(result, data);
    }

    @Override
    protected LetterGridWordsStatisticsDto buildWithRobots() {
        data.numberOfGames += robotPlays.size();
        for (GamePlayDto play : robotPlays) {
            // Each move is one found word, and a word missing from the map gets a fresh
            // WordStatsDto; two robots finding the same word add 2 to its found count.
            for (GamePlayMovesDto.GamePlayMoveDto move : play.moves.items) {
                WordStatsDto stat = data.wordStats.get(move.word);
                if (stat == null) {
                    stat = new WordStatsDto();
                    data.wordStats.put(move.word, stat);
                }
                stat.found++;
            }
        }
        return data;
    }
}
