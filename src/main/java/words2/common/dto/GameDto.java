/*
 * A serializable game description whose id, time limit, letter grid and salt are set by the
 * constructor. The opponent plays and user stats lists are final and start empty, so callers fill
 * them after construction.
 */
package words2.common.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GameDto implements Serializable {

	public long id;
	
	public int timeLimit;

	public LetterGridDto letterGrid;
	
	public String salt;
	
	public final List<GamePlayDto> opponentGamePlays = new ArrayList<GamePlayDto>();
	
	public final List<UserStatsDto> userStats = new ArrayList<UserStatsDto>();
	
	public GameDto() {
	}

	public GameDto(long id, int timeLimit, LetterGridDto letterGrid, String salt) {
		this.id = id;
		this.timeLimit = timeLimit;
		this.letterGrid = letterGrid;
		this.salt = salt;
	}
}
