/*
 * Serializable per-language statistics for a user. The full constructor sets the rating, score,
 * game count and the position 1 to 3 counts. The per-size game counts, the 100-percent game counts
 * and the nullable fastest 100-percent times for 3x3, 4x4 and 5x5 grids are left at 0 or null by
 * both constructors, so they must be assigned directly.
 */
package words2.common.dto;

import java.io.Serializable;

public class UserLanguageStatsDto implements Serializable {

	public UserDto user;
	
	public LanguageDto language;
	
	public double rating;
	
	public int score;
	
	public int numberOfGames;
	
	public int numberOfPos1;
	
	public int numberOfPos2;
	
	public int numberOfPos3;
	
	public int numberOf3x3games;
	
	public int numberOf4x4games;
	
	public int numberOf5x5games;
	
	public Integer fastest100percent3x3TimeMillis;
	
	public Integer fastest100percent4x4TimeMillis;
	
	public Integer fastest100percent5x5TimeMillis;
	
	public int _100percent3x3games;
	
	public int _100percent4x4games;
	
	public int _100percent5x5games;
	
	public UserLanguageStatsDto() {
	}
	
	public UserLanguageStatsDto(UserDto user, LanguageDto language, double rating, int score, int numberOfGames, int numberOfPos1, int numberOfPos2, int numberOfPos3) {
		this.user = user;
		this.language = language;
		this.rating = rating;
		this.score = score;
		this.numberOfGames = numberOfGames;
		this.numberOfPos1 = numberOfPos1;
		this.numberOfPos2 = numberOfPos2;
		this.numberOfPos3 = numberOfPos3;
	}
}
