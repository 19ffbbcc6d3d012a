/*
 * Opens user profiles the way the app does: the profile is launched from a host activity and then
 * built from the started intent. The server is seeded with users who have each finished one 4x4
 * game. The tests check the stats, the chart and the menu actions for another user, for an admin
 * and on the own profile, then the language spinner after a rotation and joining the shown user's
 * room found by polling. await makes requests blocking, confirm presses a dialog's positive
 * button, and every opened profile is paused after the test.
 */
package words2.gui.android.activity.userprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.github.mikephil.charting.charts.BarChart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import words2.common.dto.GameDto;
import words2.common.dto.GameResultDto;
import words2.common.dto.GamePlayDto;
import words2.common.dto.GamePlayMovesDto;
import words2.common.dto.GameSolutionDto;
import words2.common.dto.LanguageDto;
import words2.common.dto.RoomDto;
import words2.common.dto.UserDto;
import words2.gui.android.R;
import words2.gui.android.StandInServer;
import words2.gui.android.Words2Application;
import words2.gui.android.activity.room.RoomActivity;
import words2.gui.android.comm.ResponseErrorHandler;

@RunWith(RobolectricTestRunner.class)
public class UserProfileActivityTest {
	@Rule
	public StandInServer standIn = new StandInServer();
	/**
	 * Context for direct API calls and the activity that launches each profile.
	 */
	private final FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
	/**
	 * Every controller built by open, kept so that closeProfiles can pause each of them.
	 */
	private final List<ActivityController<UserProfileActivity>> opened = new ArrayList<>();

	/** Pausing stops the profile's room polling, whose timer would otherwise reach later tests. */
	@After
	public void closeProfiles() {
		for (ActivityController<UserProfileActivity> profile : opened) profile.pause();
	}

	/**
	 * Turns a callback request into a blocking one. The handler stores the answer and the wait
	 * polls until it is non-null, so this fits only calls whose answer is never null.
	 */
	private <T> T await(java.util.function.Consumer<ResponseErrorHandler<T>> call) {
		AtomicReference<T> answer = new AtomicReference<>();
		call.accept(new ResponseErrorHandler<>(host, answer::set));
		StandInServer.waitFor(() -> answer.get() != null);
		return answer.get();
	}

	private UserDto signIn(String credential) {
		// Only the user is kept from the labeled answer.
		return StandInServer.signIn(host, credential).value;
	}

	/** A signed-in user who has played one 4x4 English game. */
	private UserDto player(String credential) {
		UserDto user = signIn(credential);
		// An English 4x4 game. Finishing it with an empty move list for the user gives the profile
		// a game count of 1 and one chart entry.
		GameDto game = await(h -> Words2Application.getWordsApi().createGame(LanguageDto.en1, 4, 4, true, h));
		this.<GameResultDto>await(h -> Words2Application.getWordsApi().finishGame(new GameSolutionDto(game.id, new GamePlayDto(user, new GamePlayMovesDto())), h));
		return user;
	}

	/** The profile as the program opens it, once its stats have arrived. */
	private UserProfileActivity open(UserDto user, boolean friend) {
		// The host starts the profile, so its intent is taken from the host's shadow and then
		// built with setup.
		UserProfileActivity.launch(host, user, friend, null);
		Intent intent = shadowOf(host).getNextStartedActivity();
		ActivityController<UserProfileActivity> profile = Robolectric.buildActivity(UserProfileActivity.class, intent).setup();
		opened.add(profile);
		UserProfileActivity activity = profile.get();
		// The game count text stays empty until the stats answer arrives.
		StandInServer.waitFor(() -> !((TextView) activity.findViewById(R.id.numberOfGamesTextView)).getText().toString().isEmpty());
		return activity;
	}

	private static MenuItem menuItem(UserProfileActivity activity, int id) {
		return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(id);
	}

	private static void confirm() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work that the click posted to the main looper before the test goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for a snackbar (or other view) showing the text. */
	private static void waitForText(UserProfileActivity activity, int text) {
		// findViewsWithText adds to this list on each poll, so any match leaves it non-empty.
		ArrayList<View> found = new ArrayList<>();
		StandInServer.waitFor(() -> {
			activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(text), View.FIND_VIEWS_WITH_TEXT);
			return !found.isEmpty();
		});
	}

	@Test
	public void anotherUsersProfileShowsTheirStatsAndTakesFriendAndAbuseActions() {
		UserDto other = player("other");
		// Signing in again makes me the app's user, so the profile shows someone else.
		UserDto me = signIn("me");
		UserProfileActivity activity = open(other, true);

		assertEquals("1", ((TextView) activity.findViewById(R.id.numberOfGamesTextView)).getText().toString());
		LinearLayout cards = activity.findViewById(R.id.stat_layout);
		assertEquals(1, ((BarChart) cards.findViewById(R.id.chart)).getData().getDataSetByIndex(0).getEntryCount());
		// The user is not an admin, so the delete item is absent.
		assertNull(menuItem(activity, R.id.delete_account));

		// The friend item toggles: the first call adds the friend and the second removes it, and a
		// snackbar confirms each step.
		activity.onOptionsItemSelected(menuItem(activity, R.id.menu_friend));
		waitForText(activity, R.string.userprofile_friend_added);
		assertEquals(Collections.singleton(other.id), standIn.server.friendIds(me.id));
		activity.onOptionsItemSelected(menuItem(activity, R.id.menu_friend));
		waitForText(activity, R.string.userprofile_friend_removed);
		assertTrue(standIn.server.friendIds(me.id).isEmpty());
		// The result code set after the friend changes, read by whoever launched the profile.
		assertEquals(1006, shadowOf(activity).getResultCode());

		activity.onOptionsItemSelected(menuItem(activity, R.id.report_abuse));
		waitForText(activity, R.string.thanks_for_feedback);
		// The report reaches the server as a single reason text.
		assertEquals(Collections.singletonList("Abuse"), standIn.server.abuseReports(other.id));
	}

	@Test
	public void languagesStaySelectableAfterARotation() {
		UserDto other = player("other");
		signIn("me");
		open(other, false);
		assertTrue(((Spinner) opened.get(0).get().findViewById(R.id.language_spinner)).isEnabled());

		// spinners report a selection on layout, as on a device, and not within setSelection
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
		try {
			// recreate rebuilds the activity as a rotation would. Idling the looper lets the
			// layout pass fire the spinner selection before the test checks that the spinner stays
			// enabled and the stats show again.
			UserProfileActivity rotated = opened.get(0).recreate().get();
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(((Spinner) rotated.findViewById(R.id.language_spinner)).isEnabled());
			assertEquals("1", ((TextView) rotated.findViewById(R.id.numberOfGamesTextView)).getText().toString());
		} finally {
			System.clearProperty("robolectric.useRealSpinnerSelection");
		}
	}

	@Test
	public void anAdminDeletesAnAccountAfterConfirming() {
		UserDto other = player("other");
		signIn("admin");
		// The admin flag is set only in the preferences, and that flag is what makes the delete
		// item appear.
		Words2Application.getPreferences().setUserIsAdmin(true);
		UserProfileActivity activity = open(other, true);

		activity.onOptionsItemSelected(menuItem(activity, R.id.delete_account));
		confirm();
		StandInServer.waitFor(activity::isFinishing);
		assertTrue(standIn.server.deletedUserIds().contains(other.id));
		// Deleting finishes the profile with result code 1003.
		assertEquals(1003, shadowOf(activity).getResultCode());
	}

	@Test
	public void theOwnProfileSharesRenamesAndLogsOut() {
		UserDto me = player("me");
		UserProfileActivity activity = open(me, true);

		activity.onOptionsItemSelected(menuItem(activity, R.id.menu_share));
		Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/users/" + me.id));

		activity.onOptionsItemSelected(menuItem(activity, R.id.edit_name));
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.editText)).setText("Renamed");
		confirm();
		// The rename is complete once result code 1005 is set.
		StandInServer.waitFor(() -> shadowOf(activity).getResultCode() == 1005);
		assertEquals("Renamed", standIn.server.user(me.id).name);

		activity.onOptionsItemSelected(menuItem(activity, R.id.logout));
		confirm();
		// Logout needs no wait: by the time confirm has idled the looper, the result is set and
		// the activity is finishing.
		assertEquals(1002, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void theUsersRoomFoundByPollingIsJoinedFromTheButton() {
		UserDto other = player("other");
		// Created while other is still the signed-in user, so the room is theirs.
		long roomId = this.<RoomDto>await(h -> Words2Application.getWordsApi().createRoom(LanguageDto.en1, 120, 4, null, h)).id;
		UserDto me = signIn("me");
		UserProfileActivity activity = open(other, true);

		// The join button shows only once the profile's polling has found the room.
		StandInServer.waitFor(() -> activity.findViewById(R.id.create_room_fab).isShown());
		activity.findViewById(R.id.create_room_fab).performClick();
		StandInServer.waitFor(activity::isFinishing);
		assertEquals(RoomActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals(2, standIn.server.room(roomId).members.size());
		// The two members are other, who made the room, and me, who joined from the profile.
		assertTrue(standIn.server.room(roomId).members.stream().anyMatch(m -> m.user.id == me.id));
	}
}
