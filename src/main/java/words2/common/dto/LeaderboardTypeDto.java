/*
 * Says whether a leaderboard ranks by score or by rating.
 */
package words2.common.dto;

public enum LeaderboardTypeDto {
	
	SCORE, 
	RATING
}
