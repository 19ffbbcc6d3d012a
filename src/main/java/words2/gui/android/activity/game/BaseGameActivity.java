package words2.gui.android.activity.game;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import words.engine.BitGrid;
import words.engine.LetterGrid;
import words.engine.WordScorer;

import words2.common.dto.GameDto;
import words2.common.dto.GamePlayDto;
import words2.common.dto.GamePlayMovesDto;
import words2.common.dto.LanguageDto;
import words2.common.dto.UserDto;
import words2.common.dto.UserTypeDto;
import words2.gui.android.R;
import words2.gui.android.Words2Application;
import words2.gui.android.activity.AuthenticatedActivity;
import words2.gui.android.activity.gameover.GameOverActivity;
import words2.gui.android.activity.gameover.GameOverData;
import words2.gui.android.util.Md5Util;
import words2.gui.android.util.Preferences;
import words2.gui.android.util.UiHelper;
import words2.gui.android.view.BoardInputHandler;
import words2.gui.android.view.ColorPalette;
import words2.gui.android.view.MaterialFieldView;

/**
 * A game on one letter grid: words traced on the board are checked against the grid's word hashes,
 * scored and timed; the clock runs from the start time for the game's time limit, then game over.
 */
public abstract class BaseGameActivity extends AuthenticatedActivity {
	protected long fabClickTime;
	protected List<PlayerStatsInfoView> statsViews;
	protected View playerIntroContainer;
	protected TextView countdownTextView;
	protected MaterialFieldView fieldView;
	protected PlayerGameInfoView player1Info;
	protected final List<PlayerGameInfoView> opponentInfoViews = new ArrayList<>();
	protected View hintContainer;
	protected BoardInputHandler fieldController;
	protected LetterGrid board;
	protected GamePlayDto gamePlay;
	protected boolean saveOnPause = true;

	private final Handler timer = new Handler(Looper.getMainLooper());
	private final Runnable tick = this::tick;
	private final Set<String> foundWords = new TreeSet<>(new LocaleStringComparator(true));
	private final Set<String> unacceptedWords = new LinkedHashSet<>();
	private Set<String> hashes;
	private long startTime;
	private int hintsUsed;
	private String hintWord;
	private long lastShakeTime;
	private TextView timeTextView;
	private TextView wordTextView;
	private TextView foundWordsTextView;
	private WordCountView wordCountView;
	private FlipAnimator foundWordsFlip;
	private SensorManager sensorManager;

	private final SensorEventListener shakeListener = new SensorEventListener() {
		@Override
		public void onSensorChanged(SensorEvent event) {
			float[] v = event.values;
			// A shake is more than twice the gravity, counted at most once a second.
			if (v[0] * v[0] + v[1] * v[1] + v[2] * v[2] > 4 * SensorManager.GRAVITY_EARTH * SensorManager.GRAVITY_EARTH
					&& event.timestamp - lastShakeTime > 1000000000L) {
				lastShakeTime = event.timestamp;
				// rotateBoard turns the board a quarter
				fieldController.rotateBoard();
				fieldView.invalidate();
			}
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	};

	protected abstract GameDto getGame();

	protected abstract void initBoardView();

	protected abstract boolean isGameOverPending();

	protected abstract void addGameMenuItems(Menu menu);

	/** Read once at creation and kept: a subclass may compute it from the current time. */
	protected abstract long getStartTime();

	protected abstract Long getRoomId();

	protected abstract LanguageDto getLanguage();

	protected abstract void confirmExit();

	/** The intro shows one stats view per player: the local user first, then the opponents. */
	protected void bindStatsViews() {
		for (int i = 0; i < statsViews.size(); i++) {
			statsViews.get(i).setVisibility(i <= getGame().opponentGamePlays.size() ? View.VISIBLE : View.GONE);
		}
	}

	protected void refreshUi(boolean animateNewWords) {
		long elapsed = System.currentTimeMillis() - getEffectiveStartTime();
		// before the start (the intro) the clock shows the whole time limit
		timeTextView.setText(UiHelper.formatMinutesSeconds((int) ((getGame().timeLimit * 1000L - Math.max(elapsed, 0) + 999) / 1000)));
		for (PlayerGameInfoView view : opponentInfoViews) view.updateScoreForTime(elapsed, true);
		if (animateNewWords) {
			player1Info.setScore(gamePlay.score, true);
			foundWordsFlip.start();
		}
	}

	/** The board's cells shrink away over size² * 500 ms. */
	protected void onAllWordsFound() {
		fieldView.animatePercentage();
	}

	/** A game without stored opponents' plays. */
	protected boolean isSoloGame() {
		return getGame().opponentGamePlays.isEmpty();
	}

	protected void createController() {
		WordEntryController controller = new WordEntryController(this, board, fieldView);
		fieldController = controller;
		fieldView.setController(controller);
	}

	protected boolean hasStarted() {
		return System.currentTimeMillis() >= getEffectiveStartTime();
	}

	protected long getCountdownSeconds() {
		return (getEffectiveStartTime() - System.currentTimeMillis() + 999) / 1000;
	}

	/**
	 * Draws on the board the path of a shortest word not found yet, found by tracing the grid's
	 * paths and hashing them; a hint still on the board is kept.
	 */
	protected void showHint() {
		if (hintWord != null || !(fieldController instanceof WordEntryController)) return;
		Set<String> left = new HashSet<>(hashes);
		for (String word : foundWords) left.remove(Md5Util.wordHash(getGame().salt, word, 0));
		int length = Integer.MAX_VALUE;
		for (String hash : left) length = Math.min(length, Integer.parseInt(hash.substring(0, 2)));
		BitGrid path = new BitGrid(board.size);
		for (int i = 0; i < board.size * board.size && !left.isEmpty(); i++) {
			if (trace(path, "", i % board.size, i / board.size, length, left)) {
				hintsUsed++;
				((WordEntryController) fieldController).setHint(path);
				hintContainer.setVisibility(View.VISIBLE);
				return;
			}
		}
	}

	private boolean trace(BitGrid path, String word, int x, int y, int length, Set<String> hashes) {
		if (x < 0 || y < 0 || x >= board.size || y >= board.size || path.isSet(x, y)) return false;
		path.addMove(x, y);
		word += board.getCell(x, y);
		if (word.length() == length) {
			if (hashes.contains(Md5Util.wordHash(getGame().salt, word, 0))) {
				hintWord = word;
				return true;
			}
		} else {
			for (int d = 0; d < 9; d++) {
				if (d != 4 && trace(path, word, x + d % 3 - 1, y + d / 3 - 1, length, hashes)) return true;
			}
		}
		path.undoMove();
		return false;
	}

	protected void showGameOver() {
		// Time up and a pending game over may both call this.
		if (isFinishing()) return;
		saveOnPause = false;
		timer.removeCallbacks(tick);
		Words2Application.getPreferences().clearSavedGame();
		GameDto game = getGame();
		GameOverActivity.launch(this, new GameOverData(game.id, gamePlay.score, getRoomId(), getLanguage(), game.letterGrid,
				hintsUsed, gamePlay, unacceptedWords, game.timeLimit));
		finish();
	}

	void onWordChanged(String word) {
		wordTextView.setText(word.toUpperCase());
	}

	/** A word counts once, when its hash is among the grid's; other words of two or more letters are kept as unaccepted. */
	void onWordSubmitted(String word) {
		wordTextView.setText("");
		if (!hashes.contains(Md5Util.wordHash(getGame().salt, word, 0))) {
			if (word.length() > 1) unacceptedWords.add(word);
			return;
		}
		if (!foundWords.add(word)) return;
		int score = WordScorer.getInstance().scoreFor(word);
		int tenthSeconds = (int) ((System.currentTimeMillis() - getEffectiveStartTime()) / 100);
		gamePlay.moves.items.add(new GamePlayMovesDto.GamePlayMoveDto(word, score, tenthSeconds));
		gamePlay.score += score;
		Words2Application.getUiHelper().vibrate();
		if (word.equals(hintWord)) {
			hintWord = null;
			((WordEntryController) fieldController).setHint(null);
			hintContainer.setVisibility(View.GONE);
		}
		refreshUi(true);
		if (foundWords.size() == hashes.size()) onAllWordsFound();
	}

	/** The FAB of the intro starts the game at once. */
	private long getEffectiveStartTime() {
		return fabClickTime != 0 ? Math.min(startTime, fabClickTime) : startTime;
	}

	private void showFoundWords() {
		foundWordsTextView.setText(HtmlCompat.fromHtml(FoundWordsFormatter.INSTANCE.formatFoundWords(foundWords, getLanguage()),
				HtmlCompat.FROM_HTML_MODE_LEGACY));
		// the grid's words not found yet, by length
		wordCountView.updateCounts(hashes, foundWords);
	}

	private void tick() {
		refreshUi(false);
		if (System.currentTimeMillis() - getEffectiveStartTime() >= getGame().timeLimit * 1000L) {
			showGameOver();
		} else if (!isGameOverPending()) {
			// A finished single-player game ends on its own, so its clock stops.
			timer.postDelayed(tick, 100);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game);
		setSupportActionBar(findViewById(R.id.toolbar));
		fieldView = findViewById(R.id.fieldView);
		playerIntroContainer = findViewById(R.id.playerIntroContainer);
		countdownTextView = findViewById(R.id.countdownTextView);
		hintContainer = findViewById(R.id.hintContainer);
		player1Info = findViewById(R.id.player1Info);
		statsViews = Arrays.asList(findViewById(R.id.player1Stats), findViewById(R.id.player2Stats),
				findViewById(R.id.player3Stats), findViewById(R.id.player4Stats));
		timeTextView = findViewById(R.id.timeTextView);
		wordTextView = findViewById(R.id.wordTextView);
		foundWordsTextView = findViewById(R.id.foundWordsTextView);
		wordCountView = findViewById(R.id.wordCountView);
		foundWordsFlip = new FlipAnimator(foundWordsTextView, this::showFoundWords);
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

		GameDto game = getGame();
		Preferences preferences = Words2Application.getPreferences();
		board = new LetterGrid(game.letterGrid.size, game.letterGrid.letters);
		hashes = new HashSet<>();
		// the word check leaves out the found-by flags, which say who found a word in earlier plays
		for (String hash : game.letterGrid.retrieveHashes()) hashes.add(hash.substring(0, 3) + '0' + hash.substring(4));
		gamePlay = new GamePlayDto(new UserDto(preferences.getUserId(), preferences.getUserName(), UserTypeDto.HUMAN), new GamePlayMovesDto());
		startTime = getStartTime();
		GameState saved = preferences.getSavedGame();
		if (saved != null && saved.getGame().id == game.id) {
			gamePlay = saved.getGamePlay();
			foundWords.addAll(saved.getFoundWords());
			unacceptedWords.addAll(saved.getUnacceptedWords());
			// A live game's start is fixed by the server; a restored solo game goes on where it stopped.
			startTime = Math.min(startTime, System.currentTimeMillis() - saved.getElapsedMillis());
		}

		fieldView.setTheme(new ColorPalette());
		initBoardView();
		int total = game.letterGrid.totalScore;
		player1Info.bind(total, null, UiHelper.getPalette1Color(0), 0xFFFAFAFA, 0xFF424242, false);
		player1Info.setScore(gamePlay.score, false);
		int[] opponentIds = {R.id.opponent1Info, R.id.opponent2Info, R.id.opponent3Info};
		for (int i = 0; i < opponentIds.length; i++) {
			PlayerGameInfoView view = findViewById(opponentIds[i]);
			if (i < game.opponentGamePlays.size()) {
				view.bind(total, game.opponentGamePlays.get(i), UiHelper.getPalette1Color(i + 1), 0xFFFAFAFA, 0xFF424242, false);
				opponentInfoViews.add(view);
			} else {
				view.setVisibility(View.GONE);
			}
		}
		wordCountView.setShowTimes(board.size, true);
		showFoundWords();
		bindStatsViews();
	}

	@Override
	protected void onAuthorized() {
		super.onAuthorized();
		if (Words2Application.getPreferences().isRotateOnShake()) {
			sensorManager.registerListener(shakeListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
		}
		timer.removeCallbacks(tick);
		tick();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.game, menu);
		addGameMenuItems(menu);
		return true;
	}

	@Override
	public void onBackPressed() {
		confirmExit();
	}

	@Override
	protected void onPause() {
		super.onPause();
		timer.removeCallbacks(tick);
		sensorManager.unregisterListener(shakeListener);
		if (saveOnPause) {
			Words2Application.getPreferences().setSavedGame(new GameState(getGame(), gamePlay, unacceptedWords, foundWords,
					System.currentTimeMillis() - getEffectiveStartTime(), gamePlay.moves.items.size()));
		}
	}
}
