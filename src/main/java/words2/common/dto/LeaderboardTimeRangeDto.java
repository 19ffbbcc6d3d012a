/*
 * Lists the time windows a leaderboard can cover, from all time to last week.
 */
package words2.common.dto;

public enum LeaderboardTimeRangeDto {
	
	ALL_TIME, 
	TODAY, 
	YESTERDAY, 
	THIS_WEEK, 
	LAST_WEEK
}
