/*
 * A serializable list of moves, each holding a word, its score and a tenthSeconds value. The list
 * field is final and starts empty, so moves are added to it directly.
 */
package words2.common.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GamePlayMovesDto implements Serializable {
	
	public static class GamePlayMoveDto implements Serializable {
		
		public String word;
		
		public int score;
		
		public int tenthSeconds;
		
		public GamePlayMoveDto() {
		}
		
		public GamePlayMoveDto(String word, int score, int tenthSeconds) {
			this.word = word;
			this.score = score;
			this.tenthSeconds = tenthSeconds;
		}
	}
	
	public final List<GamePlayMoveDto> items = new ArrayList<GamePlayMoveDto>();
}
