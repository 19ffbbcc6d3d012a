/*
 * Checks GameRanking's order, shared ranks and podium order on a hand-built result, and
 * LeaderboardBuilder's handling of an empty and an absent grid leaderboard. The play() helper
 * names each user "p" plus its id and gives it an empty move list, so only the user type and score
 * differ between plays.
 */
package words2.gui.android.activity.gameover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import words2.common.dto.GamePlayDto;
import words2.common.dto.GamePlayMovesDto;
import words2.common.dto.GameResultDto;
import words2.common.dto.LeaderboardItemDto;
import words2.common.dto.LetterGridDto;
import words2.common.dto.LetterGridWordFormatDto;
import words2.common.dto.UserDto;
import words2.common.dto.UserTypeDto;
import words2.gui.android.Words2Application;

@RunWith(RobolectricTestRunner.class)
public class GameRankingTest {

	private static GamePlayDto play(long userId, UserTypeDto type, int score) {
		return new GamePlayDto(new UserDto(userId, "p" + userId, type), new GamePlayMovesDto(), score);
	}

	@Test
	public void theSignedInPlayerIsListedFirstAndEqualScoresShareARank() {
		// The signed-in user id decides which play counts as the player's own, so it must be set
		// before the ranking is built.
		Words2Application.getPreferences().setUserId(7L);
		GameResultDto result = new GameResultDto(1, new LetterGridDto(1, 4, "abcdefghijklmnop", LetterGridWordFormatDto.WORD_WITH_COORDS, "", 100),
				play(7, UserTypeDto.HUMAN, 30), null, 0);
		result.opponentGamePlays.add(play(3, UserTypeDto.ROBOT, 30));
		result.opponentGamePlays.add(play(5, UserTypeDto.HUMAN, 50));
		result.opponentGamePlays.add(play(9, UserTypeDto.HUMAN, 10));

		GameRanking ranking = new GameRanking(result);

		// the own play, then humans before robots
		assertEquals(7, ranking.getPlays().get(0).user.id);
		assertEquals(5, ranking.getPlays().get(1).user.id);
		// The order is the own play 7 at index 0, then the humans 5 and 9 at indexes 1 and 2, and
		// the robot 3 last at index 3, despite its score of 30.
		assertEquals(3, ranking.getPlays().get(3).user.id);
		// Ranks go by score and ties share a rank: 50 is rank 1, both 30s are rank 2, and 10 is
		// rank 3, so no rank is skipped after a tie.
		assertEquals(1, ranking.getRank(5));
		assertEquals(2, ranking.getRank(7));
		assertEquals(2, ranking.getRank(3));
		assertEquals(3, ranking.getRank(9));
		// the podium order starts from the last place
		assertEquals(9, ranking.getPlay(0).user.id);
		assertEquals(0.5f, ranking.getScoreFraction(3), 0);
	}

	@Test
	public void robotsFillAnEmptyGridLeaderboardAndAMissingOneStaysMissing() {
		GameResultDto result = new GameResultDto(1, new LetterGridDto(1, 4, "abcdefghijklmnop", LetterGridWordFormatDto.WORD_WITH_COORDS, "", 100),
				play(7, UserTypeDto.HUMAN, 30), null, 0);
		result.opponentGamePlays.add(play(3, UserTypeDto.ROBOT, 20));

		// With an empty leaderboard, only the robot play fills it, at position 1; the human own
		// play is not added.
		List<LeaderboardItemDto> leaderboard = new LeaderboardBuilder(result, new ArrayList<>()).build();
		assertEquals(1, leaderboard.size());
		assertEquals(3, leaderboard.get(0).getUserId());
		assertEquals(1, leaderboard.get(0).getPosition());
		// A null leaderboard builds to null, not to an empty or robot-filled list.
		assertNull(new LeaderboardBuilder(result, null).build());
	}
}
