/*
 * A serializable ranking entry that ties a user and a language to that user's rating and score.
 */
package words2.common.dto;

import java.io.Serializable;

public class UserLanguageRankingDto implements Serializable {
	
	public UserDto user;
	
	public LanguageDto language;
	
	public double rating;
	
	public int score;
	
	public UserLanguageRankingDto() {
	}
	
	public UserLanguageRankingDto(UserDto user, LanguageDto language, double rating, int score) {
		this.user = user;
		this.language = language;
		this.rating = rating;
		this.score = score;
	}
}
