/*
 * Game screen for a game that runs without a room, built from a GameDto passed as an intent extra.
 * An optional player intro is shown before the start time and presents each player's stats and a
 * countdown. The states INIT, PLAYER_INTRO and GAME_IN_PROGRESS switch the views' visibility as
 * refreshUi sees the game start. Once all words are found, a Handler delays the game-over screen,
 * and while that Handler exists a game over is pending, so an exit can skip straight to it.
 */
package words2.gui.android.activity.game;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import java.util.List;

import commons.android.activity.BaseActivity;

import words2.common.dto.GameDto;
import words2.common.dto.GamePlayDto;
import words2.common.dto.LanguageDto;
import words2.common.dto.UserStatsDto;
import words2.gui.android.R;
import words2.gui.android.Words2Application;
import words2.gui.android.util.BackgroundDialogBuilder;

public class InstantGameActivity extends BaseGameActivity {
	private GameDto game;
	private boolean playerIntro;
	private Handler handler;
	/**
	 * Holds the current state. changeState applies a new state only when it differs, while
	 * setState always reapplies it.
	 */
	private State state = State.INIT;

	private GameDto getGameFromIntent() {
		if (game == null) game = (GameDto) getIntent().getSerializableExtra(BaseActivity.extraKeyFor(getClass()));
		return game;
	}

	private boolean hasPlayerIntro() {
		return playerIntro;
	}

	private void onFabClicked(View v) {
		fabClickTime = System.currentTimeMillis();
	}

	private static void onGiveUpCancelled(DialogInterface dialog, int which) {
		// nothing
	}

	private void onGiveUpConfirmed(DialogInterface dialog, int which) {
		showGameOver();
	}

	public static void start(Activity activity, GameDto game) {
		Intent intent = new Intent(activity, InstantGameActivity.class);
		intent.putExtra(BaseActivity.extraKeyFor(InstantGameActivity.class), game);
		// Launched for a result with request code 2001, the same code LiveGameActivity uses.
		activity.startActivityForResult(intent, 2001);
	}

	@Override
	protected void initBoardView() {
		createController();
	}

	@Override
	protected void bindStatsViews() {
		super.bindStatsViews();
		if (hasPlayerIntro()) {
			// The local user fills slot 0 and the opponents fill slots 1, 2 and so on. In the call
			// below, ++i runs when get picks the slot, before the arguments are read, so the index
			// passed matches the slot: the first opponent gets slot 1 and index 1.
			statsViews.get(0).bindStats(Words2Application.getPreferences().getUserName(), 0,
					getUserStats(Words2Application.getPreferences().getUserId()));
			int i = 0;
			final List<GamePlayDto> opponentGamePlays = getGame().opponentGamePlays;
			for (GamePlayDto gamePlay : opponentGamePlays) {
				statsViews.get(++i).bindStats(gamePlay.user.name, i, getUserStats(gamePlay.user.id));
			}
			findViewById(R.id.fab).setOnClickListener(this::onFabClicked);
		} else {
			// Without an intro, the intro container and the countdown stay hidden for the whole
			// game.
			playerIntroContainer.setVisibility(View.GONE);
			countdownTextView.setVisibility(View.GONE);
		}
	}

	@Override
	protected boolean isGameOverPending() {
		return handler != null;
	}

	@Override
	protected void refreshUi(boolean animateNewWords) {
		if (hasPlayerIntro()) {
			// Each refresh before the start moves to the intro and updates the countdown text. The
			// first refresh after the start reveals the board.
			if (hasStarted()) {
				changeState(State.GAME_IN_PROGRESS);
			} else {
				changeState(State.PLAYER_INTRO);
				countdownTextView.setText(String.valueOf(getCountdownSeconds()));
			}
		}
		super.refreshUi(animateNewWords);
	}

	@Override
	protected void addGameMenuItems(Menu menu) {
		menu.removeItem(R.id.leave_room);
	}

	@Override
	protected void onAllWordsFound() {
		super.onAllWordsFound();
		handler = new Handler();
		// Reading time grows with the square of the board size. A size-4 board gives 4 * 500 * 4 +
		// 3000 = 11000 ms.
		long readTime = fieldController.getBoard().size * 500L * fieldController.getBoard().size + 3000L;
		handler.postDelayed(this::showGameOver, readTime);
	}

	@Override
	protected void onAuthorized() {
		super.onAuthorized();
		// Reapplies the stored state without checking for a difference, so the views match it
		// again after a resume.
		setState(state);
	}

	@Override
	protected long getStartTime() {
		// With an intro, the start is ten seconds after the moment of the call. Without one, it is
		// now.
		return System.currentTimeMillis() + (hasPlayerIntro() ? 10000 : 0);
	}

	@Override
	protected Long getRoomId() {
		return null;
	}

	@Override
	protected LanguageDto getLanguage() {
		return Words2Application.getPreferences().getGameLanguage();
	}

	/**
	 * Returns null when no entry matches the id.
	 */
	protected UserStatsDto getUserStats(long userId) {
		for (UserStatsDto dto : getGame().userStats) {
			if (dto.id == userId) return dto;
		}
		return null;
	}

	protected void setState(State state) {
		this.state = state;
		switch (state) {
			case PLAYER_INTRO:
				fieldView.setVisibility(View.INVISIBLE);
				player1Info.setVisibility(View.INVISIBLE);
				for (PlayerGameInfoView opponentInfo : opponentInfoViews) opponentInfo.setVisibility(View.INVISIBLE);
				hintContainer.setVisibility(View.INVISIBLE);
				break;
			case GAME_IN_PROGRESS:
				fieldView.setVisibility(View.VISIBLE);
				playerIntroContainer.setVisibility(View.GONE);
				countdownTextView.setVisibility(View.GONE);
				player1Info.setVisibility(View.VISIBLE);
				for (PlayerGameInfoView opponentInfo : opponentInfoViews) opponentInfo.setVisibility(View.VISIBLE);
				if (isSoloGame()) showHint();
				break;
			default:
				break;
		}
	}

	protected void confirmGiveUp() {
		// The dialog cannot be dismissed by tapping outside it. Yes goes straight to the game-over
		// screen, and no does nothing.
		new BackgroundDialogBuilder(this)
				.setTitle(R.string.give_up_game_title)
				.setMessage(R.string.give_up_game_confirmation_message)
				.setCancelable(false)
				.setNegativeButton(R.string.no, InstantGameActivity::onGiveUpCancelled)
				.setPositiveButton(R.string.yes, this::onGiveUpConfirmed).show();
	}

	protected void changeState(State state) {
		if (this.state != state) {
			setState(state);
		}
	}

	/**
	 * getGame reads the intent, which is already available before super.onCreate. The intro is
	 * skipped when the game has no user stats; otherwise the preference decides.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The intro flag must be set before super.onCreate, because the base class binds the stats
		// views during creation.
		if (getGame().userStats == null || getGame().userStats.isEmpty()) playerIntro = false;
		else playerIntro = Words2Application.getPreferences().isGamePlayerIntro();
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.give_up) {
			confirmGiveUp();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (handler != null) {
			// Removing the delayed game over and clearing the handler means a pause drops the
			// pending game over, and isGameOverPending becomes false.
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
	}

	@Override
	protected GameDto getGame() {
		return getGameFromIntent();
	}

	enum State {
		INIT, PLAYER_INTRO, GAME_IN_PROGRESS
	}

	@Override
	protected void confirmExit() {
		if (isGameOverPending()) {
			// If the game-over screen is already scheduled, exiting shows it at once instead of
			// asking whether to give up.
			showGameOver();
		} else {
			confirmGiveUp();
		}
	}
}
