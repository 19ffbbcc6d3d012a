/*
 * A serializable summary of one game play for statistics. The full constructor sets the id,
 * language, grid size, start time, the player's score, the total score and a rating.
 */
package words2.common.dto;

import java.io.Serializable;
import java.util.Date;

public class GamePlayStatsDto implements Serializable {

	public long id;
	
	public LanguageDto language;
	
	public int size;
	
	public Date startedAt;
	
	public int score;
	
	public int totalScore;
	
	public double rating;
	
	public GamePlayStatsDto() {
	}
	
	public GamePlayStatsDto(long id, LanguageDto language, int size, Date startedAt, int score, int totalScore, double rating) {
		this.id = id;
		this.language = language;
		this.size = size;
		this.startedAt = startedAt;
		this.score = score;
		this.totalScore = totalScore;
		this.rating = rating;
	}
}
