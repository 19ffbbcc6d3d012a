/*
 * A serializable profile view of a user: creation time, whether they are a friend, per-language
 * stats and per-game stats. With the no-argument constructor both lists start empty. The full
 * constructor stores the given lists as passed, replacing those defaults.
 */
package words2.common.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UserDetailedStatsDto implements Serializable {

	public UserDto user;
	
	public Date createdAt;
	
	public boolean isFriend;

	public List<UserLanguageStatsDto> userLanguageStats = new ArrayList<UserLanguageStatsDto>();
	
	public List<GamePlayStatsDto> gamePlayStats = new ArrayList<GamePlayStatsDto>();
	
	public UserDetailedStatsDto() {
	}
	
	public UserDetailedStatsDto(
			UserDto user, 
			boolean isFriend, 
			Date createdAt,
			List<UserLanguageStatsDto> userLanguageStats, 
			List<GamePlayStatsDto> gamePlayStats) {
		this.user = user;
		this.isFriend = isFriend;
		this.createdAt = createdAt;
		this.userLanguageStats = userLanguageStats;
		this.gamePlayStats = gamePlayStats;
	}
}
