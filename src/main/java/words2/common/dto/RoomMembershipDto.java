/*
 * A serializable member entry in a room, holding the user, whether they own the room, their
 * membership state and their points.
 */
package words2.common.dto;

import java.io.Serializable;

public class RoomMembershipDto implements Serializable {

	public UserDto user;

	public boolean isOwner;
	
	public RoomMembershipStateDto state;
	
	public int points;
	
	public RoomMembershipDto() {
	}
	
	public RoomMembershipDto(UserDto user, boolean isOwner, RoomMembershipStateDto state, int points) {
		this.user = user;
		this.isOwner = isOwner;
		this.state = state;
		this.points = points;
	}
}
