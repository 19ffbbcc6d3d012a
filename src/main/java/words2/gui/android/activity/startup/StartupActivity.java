package words2.gui.android.activity.startup;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import commons.android.activity.BaseActivity;

/**
 * The launcher: signs the user in and goes on to the main menu.
 */
public class StartupActivity extends FragmentActivity {

	/**
	 * loggedOut is TRUE when the user has just been signed out.
	 */
	public static void start(Activity activity, Boolean loggedOut) {
		Intent intent = new Intent(activity, StartupActivity.class);
		intent.putExtra(BaseActivity.extraKeyFor(StartupActivity.class), loggedOut);
		activity.startActivity(intent);
	}
}
