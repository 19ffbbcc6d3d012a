/*
 * A serializable play by one user, holding that user's moves and a score. The two-argument
 * constructor sets the score to 0.
 */
package words2.common.dto;

import java.io.Serializable;

public class GamePlayDto implements Serializable {
	
	public UserDto user;
	
	public GamePlayMovesDto moves;
	
	public int score;
	
	public GamePlayDto() {
	}
		
	public GamePlayDto(UserDto user, GamePlayMovesDto moves) {
		this(user, moves, 0);
	}
	
	public GamePlayDto(UserDto user, GamePlayMovesDto moves, int score) {
		this.user = user;
		this.moves = moves;
		this.score = score;
	}
}
