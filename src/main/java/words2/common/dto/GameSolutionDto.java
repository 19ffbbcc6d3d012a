/*
 * A serializable pairing of an id with one game play.
 */
package words2.common.dto;

import java.io.Serializable;

public class GameSolutionDto implements Serializable {
	
	public long id;
	
	public GamePlayDto gamePlay;
	
	public GameSolutionDto() {
	}
	
	public GameSolutionDto(long id, GamePlayDto gamePlay) {
		this.id = id;
		this.gamePlay = gamePlay;
	}
}
