/*
 * A serializable rank, game count and rating for a user id. The constructor sets only the id.
 */
package words2.common.dto;

import java.io.Serializable;

public class UserStatsDto implements Serializable {

	public long id;
	
	public long rank;
	
	public long numberOfGames;
	
	public double rating;
	
	public UserStatsDto() {
	}
	
	public UserStatsDto(long id) {
		this.id = id;
	}
}
