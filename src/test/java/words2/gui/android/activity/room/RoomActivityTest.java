/*
 * Drives the room screen against StandInServer. Each test signs in, creates a room through the API
 * and opens RoomActivity on it, then checks the server's record of that room after menu clicks,
 * the ready button, leaving and a finished live game. A second member is added by signing in a
 * guest, sending that guest's membership state, and switching the app back to the owner, so later
 * requests go out as the owner. Each test must open a room, because the shared controller is
 * paused after every test.
 */
package words2.gui.android.activity.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import commons.android.activity.BaseActivity;
import words2.common.dto.LanguageDto;
import words2.common.dto.RoomDto;
import words2.common.dto.RoomMembershipStateDto;
import words2.common.dto.UserDto;
import words2.common.rest.LabeledValue;
import words2.gui.android.R;
import words2.gui.android.StandInServer;
import words2.gui.android.Words2Application;
import words2.gui.android.activity.game.LiveGameActivity;
import words2.gui.android.comm.ResponseErrorHandler;

@RunWith(RobolectricTestRunner.class)
public class RoomActivityTest {
	@Rule
	public StandInServer standIn = new StandInServer();

	/**
	 * A bare activity that serves only as the context for sign-in and for the handlers of direct
	 * API calls.
	 */
	private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
	/**
	 * Set by openOwnRoom and paused by pauseRoom; it stays null until a room is opened.
	 */
	private ActivityController<RoomActivity> room;

	/** Stops the room's refresh timer, whose requests would otherwise reach later tests. */
	@After
	public void pauseRoom() {
		room.pause();
	}

	private LabeledValue<UserDto> signIn(String credential) {
		return StandInServer.signIn(host, credential);
	}

	/**
	 * Creates a room as the current user with English, 90 and 3 as the create arguments, and waits
	 * for the answer. It then launches RoomActivity with a RoomRef to that room under the
	 * activity's extra key. The tests read the room id back from the preferences afterwards.
	 */
	private RoomActivity openOwnRoom() {
		// This local hides the field of the same name and carries the created room out of the
		// response callback.
		AtomicReference<RoomDto> room = new AtomicReference<>();
		Words2Application.getWordsApi().createRoom(LanguageDto.en1, 90, 3, null, new ResponseErrorHandler<>(host, room::set));
		StandInServer.waitFor(() -> room.get() != null);
		Intent intent = new Intent().putExtra(BaseActivity.extraKeyFor(RoomActivity.class), new RoomRef(room.get()));
		this.room = Robolectric.buildActivity(RoomActivity.class, intent).setup();
		return this.room.get();
	}

	@Test
	public void ownerSetsTheGridSizeAndTheLockThenSharesTheLink() {
		signIn("owner");
		RoomActivity activity = openOwnRoom();
		long roomId = Words2Application.getPreferences().getRoomId();

		// Position 2, the dialog's third entry, is the choice that leads to a grid size of 5 on
		// the server.
		shadowOf(activity).clickMenuItem(R.id.menu_room_grid_size);
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 0);
		StandInServer.waitFor(() -> standIn.server.room(roomId).size == 5);
		shadowOf(activity).clickMenuItem(R.id.menu_room_password);
		StandInServer.waitFor(() -> standIn.server.room(roomId).password != null);
		// The server holding a password is not enough: the toolbar item is checked only once the
		// activity has taken in the change, so the share below runs with the lock in place.
		StandInServer.waitFor(() -> ((androidx.appcompat.widget.Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_room_password).isChecked());

		shadowOf(activity).clickMenuItem(R.id.menu_room_share);
		// Sharing starts an activity whose wrapped EXTRA_INTENT carries the link text built from
		// the room id and password.
		Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/rooms/" + roomId + "?p=" + standIn.server.room(roomId).password));
	}

	/** A guest joins the room in the given state as a second client of the stand-in; the owner is the app's user again. */
	private LabeledValue<UserDto> secondMember(long roomId, RoomMembershipStateDto state, LabeledValue<UserDto> owner) {
		LabeledValue<UserDto> guest = signIn("guest");
		// Sent while the guest is signed in, so the preferences' user id is the guest's and it is
		// the guest's own membership that is set.
		Words2Application.getWordsApi().updateRoomUser(roomId, Words2Application.getPreferences().getUserId(), state, null,
				new ResponseErrorHandler<>(host, r -> { }));
		StandInServer.use(owner);
		StandInServer.waitFor(() -> standIn.server.room(roomId).members.size() == 2);
		return guest;
	}

	@Test
	public void readyIsSentAndLeavingClosesTheRoom() {
		LabeledValue<UserDto> owner = signIn("owner");
		RoomActivity activity = openOwnRoom();
		long roomId = Words2Application.getPreferences().getRoomId();
		// a second member who is not ready keeps the game from starting
		secondMember(roomId, RoomMembershipStateDto.IN_ROOM, owner);

		activity.findViewById(R.id.readyButton).performClick();
		// Member 0 is the owner, the room's first member.
		StandInServer.waitFor(() -> standIn.server.room(roomId).members.get(0).state == RoomMembershipStateDto.READY);
		StandInServer.waitFor(() -> ((android.view.ViewGroup) activity.findViewById(R.id.membersContainer)).getChildCount() == 2);

		// Pressing back leaves the room. The activity finishes, the server drops the owner and the
		// stored room id is cleared.
		activity.onBackPressed();
		StandInServer.waitFor(activity::isFinishing);
		assertEquals(1, standIn.server.room(roomId).members.size());
		assertNull(Words2Application.getPreferences().getRoomId());
	}

	@Test
	public void whenAllAreReadyTheLiveGameOpensAndLeavingItKeepsTheRoom() {
		LabeledValue<UserDto> owner = signIn("owner");
		RoomActivity activity = openOwnRoom();
		long roomId = Words2Application.getPreferences().getRoomId();
		// a second client of the stand-in joins and is ready at once
		LabeledValue<UserDto> guest = secondMember(roomId, RoomMembershipStateDto.READY, owner);

		activity.findViewById(R.id.readyButton).performClick();
		// The guest is already ready, so the owner's ready starts the game and RoomActivity
		// launches the live game.
		StandInServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent game = shadowOf(activity).getNextStartedActivity();
		LiveGameActivity.RoomLaunchInfo info = (LiveGameActivity.RoomLaunchInfo) game.getSerializableExtra(BaseActivity.extraKeyFor(LiveGameActivity.class));
		assertTrue(info.isOwner);
		assertEquals(standIn.server.room(roomId).game.id, info.room.game.id);
		// the board gets a bar for the other member
		assertEquals(1, info.room.game.opponentGamePlays.size());
		assertEquals(guest.value.id, info.room.game.opponentGamePlays.get(0).user.id);
		StandInServer.waitFor(() -> standIn.server.room(roomId).members.get(0).state == RoomMembershipStateDto.IN_GAME);

		// Hands back result code 2003 for the game intent. The owner then returns to IN_ROOM and
		// the room screen stays open.
		shadowOf(activity).receiveResult(game, 2003, null);
		StandInServer.waitFor(() -> standIn.server.room(roomId).members.get(0).state == RoomMembershipStateDto.IN_ROOM);
		assertFalse(activity.isFinishing());
	}
}
