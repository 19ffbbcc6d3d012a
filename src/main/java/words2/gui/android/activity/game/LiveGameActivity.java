/*
 * Game screen for a live game in a room, launched with a RoomLaunchInfo that holds the room,
 * whether the user owns it, and a clock offset. Each refreshUi first swaps the board controller,
 * showing a countdown digit before the start and the word-entry controller after it. It then sends
 * the user's current play to the server and applies the returned standings to the opponent views.
 * Leaving clears saveOnPause and finishes with result 2003, and a not-found reply from the server
 * also stops saving and closes the screen.
 */
package words2.gui.android.activity.game;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import java.io.Serializable;

import commons.android.activity.BaseActivity;

import words.engine.LetterGrid;

import words2.common.dto.GameDto;
import words2.common.dto.GamePlayDto;
import words2.common.dto.GameSolutionDto;
import words2.common.dto.GameStandingDto;
import words2.common.dto.LanguageDto;
import words2.common.dto.RoomDto;
import words2.gui.android.R;
import words2.gui.android.Words2Application;
import words2.gui.android.comm.RequestError;
import words2.gui.android.comm.ResponseErrorHandler;
import words2.gui.android.util.BackgroundDialogBuilder;
import words2.gui.android.view.EmptyFieldController;

public class LiveGameActivity extends BaseGameActivity {
	/**
	 * Time of the last update sent. Starting at 0 lets the first refresh send at once.
	 */
	private long lastSubmitTime = 0;
	private RoomLaunchInfo liveGameInfo;

	private RoomLaunchInfo getRoomInfo() {
		if (liveGameInfo == null)
			liveGameInfo = (RoomLaunchInfo) getIntent().getSerializableExtra(BaseActivity.extraKeyFor(getClass()));
		return liveGameInfo;
	}

	private static void onLeaveDismissed(DialogInterface dialog, int which) {
		// nothing
	}

	private void onLeaveConfirmed(DialogInterface dialog, int which) {
		leaveRoom();
	}

	private void leaveRoom() {
		saveOnPause = false;
		setResult(2003);
		finish();
	}

	/**
	 * Only opponent views that already hold a play are updated, matched by user id. Plays for
	 * users without such a view are ignored.
	 */
	private void applyStandings(GameStandingDto standings) {
		for (GamePlayDto gamePlay : standings.gamePlays) {
			for (PlayerGameInfoView view : opponentInfoViews) {
				if (view.getGamePlay() != null && view.getGamePlay().user.id == gamePlay.user.id) {
					view.setGamePlay(gamePlay);
				}
			}
		}
	}

	public static void start(Activity activity, RoomDto room, boolean isOwner, long clockOffset) {
		Intent intent = new Intent(activity, LiveGameActivity.class);
		intent.putExtra(BaseActivity.extraKeyFor(LiveGameActivity.class), new RoomLaunchInfo(room, isOwner, clockOffset));
		activity.startActivityForResult(intent, 2001);
	}

	private void updateBoardController() {
		// After the start, the word-entry controller is created once, and later refreshes find it
		// in place and leave it. Before the start, a new countdown board is made only when the
		// digit changes, for example from 3 to 2.
		if (hasStarted() && !(fieldController instanceof WordEntryController)) {
			createController();
		} else if (!hasStarted()) {
			final long countdownSeconds = getCountdownSeconds();
			if (!(fieldController instanceof UniformBoardView) || ((UniformBoardView) fieldController).getDigit() != countdownSeconds) {
				UniformBoardView controller = new UniformBoardView(board.size, countdownSeconds);
				fieldController = controller;
				fieldView.setController(controller);
			}
		}
	}

	private void submitSolution() {
		final long time = System.currentTimeMillis();
		// Sends at most once per 2000 ms of refreshes, so a refresh 1500 ms after the last send is
		// skipped. The time is recorded when the update is sent, not when the reply arrives.
		if (time - lastSubmitTime > 2000) {
			Words2Application.getWordsApi().updateLiveGame(getRoomInfo().room.id, new GameSolutionDto(getGame().id, gamePlay),
					new ResponseErrorHandler<GameStandingDto>(this, true,
							LiveGameActivity.this::applyStandings) {
						@Override
						protected void onNotFound(RequestError error) {
							saveOnPause = false;
							LiveGameActivity.this.finish();
						}
					});
			lastSubmitTime = time;
		}
	}

	@Override
	protected void initBoardView() {
		// Starts with an empty grid of the board's size. The first refresh replaces it, since it
		// is neither the countdown board nor the word-entry controller.
		EmptyFieldController controller = new EmptyFieldController(new LetterGrid(board.size));
		fieldController = controller;
		fieldView.setController(controller);
	}

	@Override
	protected void bindStatsViews() {
		super.bindStatsViews();
		countdownTextView.setVisibility(View.GONE);
		playerIntroContainer.setVisibility(View.GONE);
	}

	@Override
	protected boolean isGameOverPending() {
		return false;
	}

	@Override
	protected void refreshUi(boolean animateNewWords) {
		updateBoardController();
		submitSolution();
		super.refreshUi(animateNewWords);
	}

	@Override
	protected void addGameMenuItems(Menu menu) {
		menu.removeItem(R.id.give_up);
	}

	protected void confirmLeave() {
		// Owners get their own title and message. The dialog cannot be cancelled by tapping
		// outside it, and only yes leaves the room.
		new BackgroundDialogBuilder(this)
				.setTitle(getRoomInfo().isOwner ? R.string.leave_live_game_owner_title : R.string.leave_live_game_title)
				.setMessage(getRoomInfo().isOwner ? R.string.leave_live_game_owner_confirmation : R.string.leave_live_game_confirmation)
				.setCancelable(false)
				.setNegativeButton(R.string.no, LiveGameActivity::onLeaveDismissed)
				.setPositiveButton(R.string.yes, this::onLeaveConfirmed).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fieldView.setTheme(new GameColorScheme());
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.leave_room) {
			confirmLeave();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected GameDto getGame() {
		return getRoomInfo().room.game;
	}

	@Override
	protected boolean isSoloGame() {
		return false;
	}

	@Override
	protected long getStartTime() {
		// Converts the room's start time to the local clock by subtracting the offset. A start of
		// 100000 ms with an offset of 2000 gives 98000.
		return getRoomInfo().room.gameStartTime.getTime() - getRoomInfo().clockOffset;
	}

	@Override
	protected LanguageDto getLanguage() {
		return getRoomInfo().room.language;
	}

	@Override
	protected Long getRoomId() {
		return getRoomInfo().room.id;
	}

	@Override
	protected void confirmExit() {
		confirmLeave();
	}

	/**
	 * Serializable so it can travel as an intent extra. Serializing it also serializes the room it
	 * holds.
	 */
	public static class RoomLaunchInfo implements Serializable {
		public final RoomDto room;
		public final boolean isOwner;
		public final long clockOffset;

		public RoomLaunchInfo(RoomDto room, boolean isOwner, long clockOffset) {
			this.room = room;
			this.isOwner = isOwner;
			this.clockOffset = clockOffset;
		}
	}


}
