/*
 * Adds each robot opponent's score to the server's count of players per score, one per robot.
 */
package words2.gui.android.activity.gameover;

import words2.common.dto.GamePlayDto;
import words2.common.dto.GameResultDto;
import words2.common.dto.LetterGridScoreDistributionDto;

public class ScoreDistributionBuilder extends GameResultProcessor<LetterGridScoreDistributionDto> {

    protected ScoreDistributionBuilder(GameResultDto result, LetterGridScoreDistributionDto data) {
        super(result, data);
    }

    @Override
    protected LetterGridScoreDistributionDto buildWithRobots() {
        for (GamePlayDto play : robotPlays) {
            // A score with no entry yet starts at 0, so a robot scoring 40 where no player scored
            // 40 creates a count of 1.
            Integer count = data.numberOfPlayersForScore.get(play.score);
            if (count == null) {
                count = 0;
            }
            data.numberOfPlayersForScore.put(play.score, count + 1);
        }
        return data;
    }
}
