/*
 * A serializable record of a friend user, with win, loss and draw counts and a nullable room id,
 * held in public fields.
 */
package words2.common.dto;

import java.io.Serializable;

public class FriendDto implements Serializable {

	public UserDto user;

	public int wins;
	
	public int losses;

	public int draws;
	
	public Long roomId;
	
	public FriendDto() {
	}
	
	public FriendDto(UserDto user, int wins, int losses, int draws, Long roomId) {
		this.user = user;
		this.wins = wins;
		this.losses = losses;
		this.draws = draws;
		this.roomId = roomId;
	}
}
