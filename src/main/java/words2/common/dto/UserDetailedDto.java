/*
 * Extends the basic user with admin, premium and tester flags, a settings string and a nullable
 * room id. The id, name and type are passed to the parent constructor.
 */
package words2.common.dto;

public class UserDetailedDto extends UserDto {
	
	public boolean admin;

	public boolean premium;
	
	public boolean tester;

	public String settings;
	
	public Long roomId;
	
	public UserDetailedDto() {
	}
	
	public UserDetailedDto(long id, String name, UserTypeDto type, boolean admin, boolean premium, boolean tester, String settings, Long roomId) {
		super(id, name, type);
		this.admin = admin;
		this.premium = premium;
		this.tester = tester;
		this.settings = settings;
		this.roomId = roomId;
	}
}
