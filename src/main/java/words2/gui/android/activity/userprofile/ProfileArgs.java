package words2.gui.android.activity.userprofile;

import java.io.Serializable;

import words2.common.dto.UserDto;

/**
 * What a profile is opened with: the user, whether friend management (and the own account's
 * actions) is allowed, and the header's level colour, null to derive it from the user id.
 */
public class ProfileArgs implements Serializable {
	public final UserDto user;
	public final boolean allowFriendManagement;
	public final Integer level;

	public ProfileArgs(UserDto user, boolean allowFriendManagement, Integer level) {
		this.user = user;
		this.allowFriendManagement = allowFriendManagement;
		this.level = level;
	}
}
