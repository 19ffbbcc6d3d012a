package words2.gui.android.activity.mainmenu;

import words2.gui.android.activity.AuthenticatedActivity;

/**
 * The hub: leaderboard and friends tabs, the drawer, and the play button.
 */
public class MainMenuActivity extends AuthenticatedActivity {

	/** Set while a game is being created, so row taps open nothing meanwhile. */
	private boolean createDisabled;

	boolean isCreateDisabled() {
		return createDisabled;
	}
}
