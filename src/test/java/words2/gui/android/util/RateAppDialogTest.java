/*
 * Checks that pressing the negative button of the rate dialog stores rating status 1, keeps the
 * saved server auth token and starts SettingsActivity from the activity that showed the dialog.
 */
package words2.gui.android.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import words2.gui.android.Words2Application;
import words2.gui.android.activity.settings.SettingsActivity;

@RunWith(RobolectricTestRunner.class)
public class RateAppDialogTest {

	@Test
	public void laterIsRememberedAndOpensTheSettingsWithoutLoggingOut() {
		Preferences preferences = Words2Application.getPreferences();
		// The token is set first so that the test can check that the click leaves it in place.
		preferences.setServerAuthToken("token");
		for (int i = 0; i < 16; i++) preferences.incrementGamesPlayed();
		AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

		new RateAppDialog(activity).showRateDialog();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Runs any work the click posted to the main looper, so the assertions below see its
		// effects.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(1, preferences.getAppRatingStatus());
		assertEquals("token", preferences.getServerAuthToken());
		// Robolectric records the started intent instead of launching the activity, so its
		// component names the target.
		assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
