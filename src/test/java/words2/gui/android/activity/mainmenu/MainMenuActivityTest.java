/*
 * Runs the main menu against the server of the StandInServer rule, with real sign-ins, games,
 * rooms and friendships made through the app's API before the activity starts. The tests cover the
 * stored leaderboard tab and opening a profile, joining a password-locked room through a friend or
 * an opening link, the drawer's field size and room creation, the back press and header name, and
 * starting a game followed by the rate prompt. API answers arrive through callbacks that fill an
 * AtomicReference, which await polls. Lists are read only after loadedList finds the one whose
 * adapter class matches and whose first row is bound.
 */
package words2.gui.android.activity.mainmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import commons.android.activity.BaseActivity;
import words2.common.dto.GameDto;
import words2.common.dto.GamePlayDto;
import words2.common.dto.GameResultDto;
import words2.common.dto.GameSolutionDto;
import words2.common.dto.LanguageDto;
import words2.common.dto.RoomDto;
import words2.common.dto.UserDto;
import words2.common.rest.LabeledValue;
import words2.gui.android.R;
import words2.gui.android.StandInServer;
import words2.gui.android.Words2Application;
import words2.gui.android.activity.game.InstantGameActivity;
import words2.gui.android.activity.room.RoomActivity;
import words2.gui.android.activity.userprofile.UserProfileActivity;
import words2.gui.android.comm.ResponseErrorHandler;

@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest {
	@Rule
	public StandInServer standIn = new StandInServer();

	/**
	 * A bare activity is the context for sign-ins and API callbacks made before any menu exists.
	 */
	private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

	/** Signs a guest in on the stand-in and makes it the app's user. */
	private LabeledValue<UserDto> signIn(String credential) {
		// The signed-in user comes back labeled, and use() then makes it the app's user, so later
		// API calls act as this user.
		LabeledValue<UserDto> user = StandInServer.signIn(host, credential);
		use(user);
		return user;
	}

	private static void use(LabeledValue<UserDto> user) {
		StandInServer.use(user);
		// the guest warning counts as shown: its snackbar, left showing, would hold back the snackbars of later tests
		Words2Application.getPreferences().shouldShowGuestWarning();
	}

	/**
	 * Waits until the callback has stored a value; a callback that stores null is never seen as
	 * answered.
	 */
	private static <T> T await(AtomicReference<T> answer) {
		StandInServer.waitFor(() -> answer.get() != null);
		return answer.get();
	}

	/** The tab list that got its rows from the server (the others show placeholders), once it has laid out its first row. */
	private static RecyclerView loadedList(MainMenuActivity activity, Class<?> adapterClass) {
		AtomicReference<RecyclerView> shown = new AtomicReference<>();
		// Every fragment is scanned on each poll, since the tabs showing placeholders have other
		// adapter classes; a list counts only once row 0 has a view holder, which clickRow needs.
		StandInServer.waitFor(() -> {
			for (androidx.fragment.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
				RecyclerView list = fragment.getView().findViewById(R.id.listView);
				if (adapterClass.isInstance(list.getAdapter()) && list.findViewHolderForAdapterPosition(0) != null) shown.set(list);
			}
			return shown.get() != null;
		});
		return shown.get();
	}

	private static void clickRow(RecyclerView list, int position, boolean longClick) {
		// The row's background view is clicked, not the item view itself.
		android.view.View row = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.backgroundView);
		if (longClick) row.performLongClick(); else row.performClick();
	}

	@Test
	public void todaysScoresOpenOnTheStoredTabAndARowOpensTheProfile() {
		signIn("me");
		AtomicReference<GameDto> game = new AtomicReference<>();
		// A game is created and then finished with an empty play, so today's leaderboard holds an
		// entry for this user.
		Words2Application.getWordsApi().createGame(LanguageDto.en1, 90, 3, true, new ResponseErrorHandler<>(host, game::set));
		AtomicReference<GameResultDto> result = new AtomicReference<>();
		Words2Application.getWordsApi().finishGame(new GameSolutionDto(await(game).id, new GamePlayDto()), new ResponseErrorHandler<>(host, result::set));
		await(result);
		// The game language is set to the one the game used before the menu starts and loads its
		// scores.
		Words2Application.getPreferences().setGameLanguage(LanguageDto.en1);
		MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		// the first start asks for a name
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		RecyclerView list = loadedList(activity, LeaderboardAdapter.class);
		// The user's own entry comes first in the loaded list.
		assertEquals(0, ((LeaderboardAdapter) list.getAdapter()).getSelfIndex());
		// The menu opens on the tab stored in preferences, index 2 here.
		assertEquals(2, ((com.google.android.material.tabs.TabLayout) activity.findViewById(R.id.tabLayout)).getSelectedTabPosition());
		clickRow(list, 0, false);
		assertEquals(UserProfileActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void longPressOnAFriendInALockedRoomAsksThePasswordAndOpensTheRoom() {
		LabeledValue<UserDto> friend = signIn("friend");
		AtomicReference<RoomDto> room = new AtomicReference<>();
		// The friend creates a room locked with a password, so a later join has to ask for it.
		Words2Application.getWordsApi().createRoom(LanguageDto.en1, 90, 3, "12345", new ResponseErrorHandler<>(host, room::set));
		await(room);
		// Signing in as "me" after "friend" leaves "me" as the app's user, while the friend's room
		// stays on the server.
		LabeledValue<UserDto> me = signIn("me");
		AtomicReference<Boolean> added = new AtomicReference<>();
		// The callback sets true because the answer carries nothing await could detect as
		// non-null.
		Words2Application.getWordsApi().addFriend(me.value.id, friend.value.id, new ResponseErrorHandler<>(host, v -> added.set(true)));
		await(added);
		// Selecting the FRIENDS leaderboard makes the menu load the friends list.
		Words2Application.getPreferences().setSelectedLeaderboard("FRIENDS");
		// the name prompt counts as shown today, so the next dialog is the password prompt
		Words2Application.getPreferences().shouldShowSetUserDialog();
		MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();

		RecyclerView list = loadedList(activity, FriendsAdapter.class);
		// the user's own row stands among the friends
		assertEquals(1, ((FriendsAdapter) list.getAdapter()).getSelfIndex());
		clickRow(list, 0, true);
		// The password prompt appears only after the server answers, so the test waits for a
		// dialog first.
		StandInServer.waitFor(() -> ShadowDialog.getLatestDialog() != null);
		AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) prompt.findViewById(R.id.editText)).setText("12345");
		// Confirming sends the join; the test then waits for two members on the server and
		// afterwards for RoomActivity to start.
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		StandInServer.waitFor(() -> standIn.server.room(room.get().id).members.size() == 2);
		StandInServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		assertEquals(RoomActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void drawerSizeAndCreateRoomThenBackGoesToTheOpenDrawer() {
		signIn("me");
		MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		NavigationView navigation = activity.findViewById(R.id.nav_view);

		// performIdentifierAction runs the drawer item's handler just as a tap would.
		navigation.getMenu().performIdentifierAction(R.id.menu_5x5, 0);
		assertEquals(5, Words2Application.getPreferences().getGameFieldSize());
		// the pick reaches the server, whose settings the next start applies
		StandInServer.waitFor(() -> standIn.server.user(Words2Application.getPreferences().getUserId()).settings.contains("\"gameFieldSize\":\"5\""));
		navigation.getMenu().performIdentifierAction(R.id.menu_create_room, 0);
		StandInServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(RoomActivity.class.getName(), started.getComponent().getClassName());
		// The room is found through the user's roomId on the server, which shows the user was
		// placed in the new room.
		RoomDto room = standIn.server.room(standIn.server.user(Words2Application.getPreferences().getUserId()).roomId);
		assertEquals(5, room.size);
		assertEquals(300, room.timeLimit);

		((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(android.view.Gravity.START, false);
		activity.onBackPressed();
		// the open drawer takes the back press
		assertFalse(activity.isFinishing());

		// a name edited in the profile reaches the drawer header
		Words2Application.getPreferences().setUserName("Renamed");
		navigation.getMenu().performIdentifierAction(R.id.menu_user_profile, 0);
		// Delivering the profile's result with code 1005 makes the menu refresh its drawer header
		// from preferences.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), 1005, null);
		assertEquals("Renamed", ((TextView) activity.findViewById(R.id.user_name_text_view)).getText().toString());
	}

	@Test
	public void aRoomLinkTheAppWasOpenedWithIsJoinedWithItsPassword() {
		signIn("friend");
		AtomicReference<RoomDto> room = new AtomicReference<>();
		Words2Application.getWordsApi().createRoom(LanguageDto.en1, 90, 3, "12345", new ResponseErrorHandler<>(host, room::set));
		await(room);
		signIn("me");
		// The room target travels as an extra under the key BaseActivity derives for
		// MainMenuActivity, holding the room id and password.
		Intent intent = new Intent().putExtra(BaseActivity.extraKeyFor(MainMenuActivity.class),
				new TargetRef(TargetRef.TargetKind.ROOM, room.get().id, "12345"));
		MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class, intent).setup().get();

		StandInServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		assertEquals(RoomActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// Two members: the friend who created the room and the user who joined through the link.
		assertEquals(2, standIn.server.room(room.get().id).members.size());
	}

	@Test
	public void playStartsAGameAndAFinishedOneIsCounted() {
		signIn("me");
		MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();

		activity.findViewById(R.id.play_button).performClick();
		// Play is disabled right after the click and enabled again once the game activity has
		// started, as the later assertFalse checks.
		assertTrue(activity.isCreateDisabled());
		StandInServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(InstantGameActivity.class.getName(), started.getComponent().getClassName());
		// The started intent carries a payload under InstantGameActivity's extra key.
		assertNotNull(started.getSerializableExtra(BaseActivity.extraKeyFor(InstantGameActivity.class)));
		assertFalse(activity.isCreateDisabled());

		// game over counted the 16th game; its result brings the rate prompt
		for (int i = 0; i < 16; i++) {
			// The count is raised directly, so the result delivered next is handled with 16 games
			// counted.
			Words2Application.getPreferences().incrementGamesPlayed();
		}
		// Code 2002 is the one the game-over screen returns, here with an empty GameResultDto as
		// its data.
		shadowOf(activity).receiveResult(started, 2002, new Intent().putExtra("gameResult", new GameResultDto()));
		assertEquals(activity.getString(R.string.rateAppTitle),
				((TextView) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
	}
}
