/*
 * A serializable room state: the members list, an optional password, the game start time,
 * language, grid size, time limit, player cap and current game. The full constructor stamps
 * serverTime with the creation time, while the no-argument constructor leaves it null.
 */
package words2.common.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RoomDto implements Serializable {

	public final List<RoomMembershipDto> members = new ArrayList<RoomMembershipDto>();
	
	public String password;
	
	public Date gameStartTime;
	
	public long id;
	
	public LanguageDto language;
	
	public int size;
	
	public int timeLimit;
	
	public int maxNumberOfPlayers;
	
	public Date serverTime;
	
	public GameDto game;
	
	public RoomDto() {
	}
	
	public RoomDto(long id, LanguageDto language, int size, int timeLimit, int maxNumberOfPlayers) {
		this.id = id;
		this.language = language;
		this.size = size;
		this.timeLimit = timeLimit;
		this.serverTime = new Date();
		this.maxNumberOfPlayers = maxNumberOfPlayers;
	}
}
