package words2.gui.android.activity.game;

import java.util.Comparator;

import words2.common.dto.GamePlayDto;
import words2.gui.android.Words2Application;
import words2.gui.android.util.UserComparator;

/**
 * Orders plays by their users, the signed-in user first.
 */
public class DefaultUserComparator implements Comparator<GamePlayDto> {
	private final UserComparator userComparator = new UserComparator(Words2Application.getPreferences().getUserId());

	@Override
	public int compare(GamePlayDto lhs, GamePlayDto rhs) {
		return userComparator.compare(lhs.user, rhs.user);
	}
}
