/*
 * Exercises the settings screen after a guest sign-in through the start screen. A changed setting
 * must reach both the preferences and the server's stored settings. Google linking must fail when
 * another user holds the account or when the server is down, and must succeed while keeping the
 * guest's id. The log upload and the privacy policy button must work, and logout must clear the
 * token so that the next start screen can sign in with Google. Snackbar texts are read from the
 * view with the snackbar text id, and waits poll until the server or the view shows the result.
 */
package words2.gui.android.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import words2.common.dto.AuthenticationTypeDto;
import words2.gui.android.GoogleSignInStandIn;
import words2.gui.android.R;
import words2.gui.android.StandInServer;
import words2.gui.android.Words2Application;
import words2.gui.android.activity.mainmenu.MainMenuActivity;
import words2.gui.android.activity.privacypolicy.PrivacyPolicyActivity;
import words2.gui.android.activity.startup.StartupActivity;
import words2.gui.android.comm.ResponseErrorHandler;
import words2.gui.android.util.Preferences;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
	@Rule
	public StandInServer standIn = new StandInServer();

	/**
	 * The application's shared preferences, read after each action to see what the app stored.
	 */
	private final Preferences preferences = Words2Application.getPreferences();

	/** Signs in as a guest through the start screen and opens the settings. */
	private SettingsActivity openSettings() {
		// Started with no intent, the start screen signs in as a guest and finishes. The settings
		// open only after that, so they always have a user.
		StartupActivity startup = Robolectric.buildActivity(StartupActivity.class).setup().get();
		StandInServer.waitFor(startup::isFinishing);
		return Robolectric.buildActivity(SettingsActivity.class).setup().get();
	}

	private static String snackbarText(SettingsActivity activity) {
		TextView text = activity.findViewById(R.id.snackbar_text);
		// Returns null while no snackbar is shown, so a wait keeps polling instead of failing.
		return text == null ? null : text.getText().toString();
	}

	@Test
	public void aChangedSettingIsKeptAndSentToTheServer() {
		SettingsActivity activity = openSettings();
		// This is the tenth row of the list. The server keeps settings as JSON text, so the wait
		// looks for the quoted key and value pair.
		activity.<ViewGroup>findViewById(R.id.settings_list).getChildAt(9).performClick(); // personalized ads, off by default
		StandInServer.waitFor(() -> standIn.server.user(preferences.getUserId()).settings.contains("\"personalizedAds\":\"true\""));
		assertTrue(preferences.isPersonalizedAds());
	}

	@Test
	public void aGuestLinksTheAccountToGoogleUnlessAnotherPlayerUsesIt() throws Exception {
		SettingsActivity activity = openSettings();
		long guestId = preferences.getUserId();
		// Creates a second user on the server who owns this Google credential; the handler ignores
		// the answer. Waiting for two users makes sure the account exists before the link is
		// tried.
		Words2Application.getWordsApi().authenticate("google-used", AuthenticationTypeDto.GOOGLE, new ResponseErrorHandler<>(activity, result -> { }));
		StandInServer.waitFor(() -> standIn.server.users().size() == 2);

		activity.findViewById(R.id.link_google_button).performClick();
		// Answers the pending Google sign-in with this credential and address.
		GoogleSignInStandIn.answer(activity, "google-used", "used@mail.example");
		StandInServer.waitFor(() -> activity.getString(R.string.account_already_used).equals(snackbarText(activity)));
		assertTrue(preferences.isGuest());

		activity.findViewById(R.id.link_google_button).performClick();
		GoogleSignInStandIn.answer(activity, "google-mine", "me@mail.example");
		StandInServer.waitFor(() -> !preferences.isGuest());
		// A successful link keeps the guest's user id instead of switching to another user.
		assertEquals(guestId, preferences.getUserId());
		assertEquals("me@mail.example", activity.<TextView>findViewById(R.id.account_text).getText().toString());
	}

	@Test
	public void linkingWithoutAServerShowsTheNetworkError() throws Exception {
		SettingsActivity activity = openSettings();
		// With the server stopped, the link request fails and the app stays a guest.
		standIn.server.stop();
		activity.findViewById(R.id.link_google_button).performClick();
		GoogleSignInStandIn.answer(activity, "google-mine", "me@mail.example");
		StandInServer.waitFor(() -> activity.getString(R.string.network_error).equals(snackbarText(activity)));
		assertTrue(preferences.isGuest());
	}

	@Test
	public void theLogIsSentToTheServer() {
		SettingsActivity activity = openSettings();
		activity.findViewById(R.id.send_log_button).performClick();
		StandInServer.waitFor(() -> activity.getString(R.string.log_sent).equals(snackbarText(activity)));
		// The first stored log of this user holds the app's creation entry.
		assertTrue(standIn.server.logs(preferences.getUserId()).get(0).contains("APP - Created."));
	}

	@Test
	public void thePrivacyPolicyOpensFromTheSettings() {
		SettingsActivity activity = openSettings();
		activity.findViewById(R.id.privacy_policy_button).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		// The started intent is built by hand into the policy screen, whose text is then checked.
		PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, next).setup().get();
		assertTrue(policy.<TextView>findViewById(R.id.textView).getText().toString().startsWith("Words stores"));
	}

	@Test
	public void logoutClearsTheUserAndTheStartScreenSignsInWithGoogle() throws Exception {
		SettingsActivity activity = openSettings();
		// logout is static and takes the activity. The token is gone at once, before any wait.
		SettingsActivity.logout(activity);
		assertNull(preferences.getServerAuthToken());

		Intent next = shadowOf(activity).getNextStartedActivity();
		StartupActivity startup = Robolectric.buildActivity(StartupActivity.class, next).setup().get();
		startup.findViewById(R.id.google_button).performClick();
		GoogleSignInStandIn.answer(startup, "google-1", "one@mail.example");
		StandInServer.waitFor(startup::isFinishing);
		assertEquals(MainMenuActivity.class.getName(), shadowOf(startup).getNextStartedActivity().getComponent().getClassName());
		assertEquals("one@mail.example", preferences.getUserEmailAddress());
		// There are two users: the guest made by openSettings and the new Google one.
		assertEquals(2, standIn.server.users().size());
	}
}
