/*
 * Lists the states a room member can be in: in room, ready or in game.
 */
package words2.common.dto;

public enum RoomMembershipStateDto {
	
	IN_ROOM, 
	READY, 
	IN_GAME
}
