/*
 * A serializable game outcome for one player: the grid, that player's play, their language stats
 * and a rating difference. The opponent plays list is final and starts empty, so it is filled
 * after construction.
 */
package words2.common.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GameResultDto implements Serializable {

	public long id;
	
	public LetterGridDto letterGrid;
	
	public final List<GamePlayDto> opponentGamePlays = new ArrayList<GamePlayDto>();
	
	public GamePlayDto gamePlay;
	
	public UserLanguageStatsDto playerStats;
	
	public double ratingDifference;

	public GameResultDto() {
	}
	
	public GameResultDto(long id, LetterGridDto letterGrid, GamePlayDto gamePlay, UserLanguageStatsDto playerStats, double ratingDifference) {
		this.id = id;
		this.letterGrid = letterGrid;
		this.gamePlay = gamePlay;
		this.playerStats = playerStats;
		this.ratingDifference = ratingDifference;
	}
}
