/*
 * A serializable basic user record with an id, name and type. It also holds public constants
 * giving the name length bounds, 3 to 12.
 */
package words2.common.dto;

import java.io.Serializable;

public class UserDto implements Serializable {

	public static final int NAME_MAXLEN = 12;
	
	public static final int NAME_MINLEN = 3;

	public long id;

	public String name;
	
	public UserTypeDto type;
	
	public UserDto() {
	}
	
	public UserDto(long id, String name, UserTypeDto type) {
		this.id = id;
		this.name = name;
		this.type = type;
	}
}
