/*
 * A serializable leaderboard row holding a position, a user id and a numeric value. It also holds
 * a user type and name, which the three-argument constructor leaves null for the setters to fill
 * later. The fields are private and read through getters. Only position, name and type have
 * setters, so the user id and value are fixed once the row is built.
 */
package words2.common.dto;

import java.io.Serializable;

public class LeaderboardItemDto implements Serializable {

	private long position;
	
	private long userId;
	
	private double value;
	
	private UserTypeDto userType;
	
	private String userName;
	
	public LeaderboardItemDto() {
	}
	
	public LeaderboardItemDto(long position, long userId, double value) {
		this.position = position;
		this.userId = userId;
		this.value = value;
	}
	
	public LeaderboardItemDto(long position, long userId, UserTypeDto userType, String userName, double value) {
		this.position = position;
		this.userId = userId;
		this.userType = userType;
		this.userName = userName;
		this.value = value;
	}

	public long getLongValue() {
		// The cast truncates toward zero, so a value of 12.9 gives 12.
		return (long)value;
	}
	
	public long getPosition() {
		return position;
	}

	public long getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}
	
	public UserTypeDto getUserType() {
		return userType;
	}

	public double getValue() {
		return value;
	}

	public void setPosition(long position) {
		this.position = position;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserType(UserTypeDto userType) {
		this.userType = userType;
	}
}
