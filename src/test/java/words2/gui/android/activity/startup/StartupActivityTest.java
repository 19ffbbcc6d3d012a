/*
 * Checks that the start screen signs in and then hands on to the main menu. start builds
 * StartupActivity with an optional intent, waits for it to finish and asserts that the next
 * activity is MainMenuActivity. A fresh install creates one guest user. A second start reuses that
 * user, applies the settings stored on the server and passes a room link on.
 */
package words2.gui.android.activity.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import commons.android.activity.BaseActivity;
import words2.gui.android.StandInServer;
import words2.gui.android.Words2Application;
import words2.gui.android.activity.mainmenu.MainMenuActivity;
import words2.gui.android.activity.mainmenu.TargetRef;
import words2.gui.android.comm.ResponseErrorHandler;
import words2.gui.android.util.Preferences;

@RunWith(RobolectricTestRunner.class)
public class StartupActivityTest {
	@Rule
	public StandInServer standIn = new StandInServer();

	private final Preferences preferences = Words2Application.getPreferences();

	/**
	 * Returns the main menu intent so that callers can check its extras.
	 */
	private Intent start(Intent intent) {
		StartupActivity activity = Robolectric.buildActivity(StartupActivity.class, intent).setup().get();
		StandInServer.waitFor(activity::isFinishing);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainMenuActivity.class.getName(), next.getComponent().getClassName());
		return next;
	}

	@Test
	public void newInstallSignsInAsGuestAndOpensTheMainMenu() {
		start(null);
		assertEquals(1, standIn.server.users().size());
		assertEquals(preferences.getUserName(), standIn.server.user(preferences.getUserId()).name);
	}

	@Test
	public void aSignedInUserGoesStraightOnWithTheServersSettingsAndTheRoomOfALink() {
		start(null);
		Map<String, String> settings = preferences.toSettingsMap();
		settings.put("vibrate", "false");
		// The change is made only on the server; a throwaway FragmentActivity serves as the
		// handler's context.
		Words2Application.getWordsApi().setUserSettings(preferences.getUserId(), settings, new ResponseErrorHandler<>(Robolectric.buildActivity(FragmentActivity.class).setup().get(), result -> { }));
		StandInServer.waitFor(() -> standIn.server.user(preferences.getUserId()).settings.contains("\"vibrate\":\"false\""));

		// A second start, this time opening a room link. It must keep the same single user, load
		// the server's vibrate value of false into the preferences, and hand the link to the main
		// menu as a TargetRef.
		Intent next = start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://words.example/rooms/7?p=12345")));
		assertFalse(preferences.isVibrate());
		assertEquals(1, standIn.server.users().size());
		assertTrue(next.getSerializableExtra(BaseActivity.extraKeyFor(MainMenuActivity.class)) instanceof TargetRef);
	}
}
