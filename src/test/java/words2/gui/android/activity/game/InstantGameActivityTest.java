/*
 * Drives InstantGameActivity under Robolectric against the game server that the StandInServer rule
 * starts for each test. startGame signs a guest in, creates a game with board size 4 through the
 * app's API, and builds the activity from the intent the menu starts. start presses the intro
 * button and reads the hinted word's path, trace feeds touch events over cells, and gameOverData
 * reads the GameOverActivity intent the game starts when it ends. The tests cover scoring,
 * opponent flags, the time limit, restoring after a pause, board drawing and the small board's
 * measuring.
 */
package words2.gui.android.activity.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import commons.android.activity.BaseActivity;

import words.engine.LetterGrid;
import words.engine.WordScorer;

import words2.common.dto.GameDto;
import words2.common.dto.GameResultDto;
import words2.common.dto.GameSolutionDto;
import words2.common.dto.LanguageDto;
import words2.gui.android.R;
import words2.gui.android.StandInServer;
import words2.gui.android.Words2Application;
import words2.gui.android.activity.gameover.GameOverActivity;
import words2.gui.android.activity.gameover.GameOverData;
import words2.gui.android.comm.ResponseErrorHandler;
import words2.gui.android.util.Md5Util;
import words2.gui.android.view.EmptyFieldController;
import words2.gui.android.view.MaterialFieldView;
import words2.gui.android.view.MaterialFieldViewSmall;
import words2.gui.android.view.TileRenderer;

@RunWith(RobolectricTestRunner.class)
public class InstantGameActivityTest {
	/**
	 * Each test gets a fresh server with the server-URL setting pointed at it, and the server is
	 * stopped afterwards.
	 */
	@Rule
	public StandInServer standIn = new StandInServer();

	/** Signs a guest in, creates a game on the stand-in and starts it as the main menu does. */
	private ActivityController<InstantGameActivity> startGame(String player, int timeLimit, boolean stats) {
		// A bare FragmentActivity plays the menu: it hosts the sign-in and create callbacks and
		// starts the game.
		FragmentActivity menu = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		StandInServer.signIn(menu, player);
		AtomicReference<GameDto> game = new AtomicReference<>();
		// The arguments are the language, the time limit in seconds, board size 4, and whether the
		// game counts for stats.
		Words2Application.getWordsApi().createGame(LanguageDto.en1, timeLimit, 4, stats, new ResponseErrorHandler<>(menu, game::set));
		StandInServer.waitFor(() -> game.get() != null);
		InstantGameActivity.start(menu, game.get());
		// The menu's shadow records the intent that start sends, and the activity is built from
		// that same intent, as the system would start it.
		return Robolectric.buildActivity(InstantGameActivity.class, shadowOf(menu).getNextStartedActivity()).setup();
	}

	/** Starts the game with the intro's button; a solo game then hints a word of the grid, whose path this gives. */
	private static List<int[]> start(InstantGameActivity activity) {
		activity.findViewById(R.id.fab).performClick();
		// Advances the main looper 200 ms so the work posted after the click runs before the field
		// is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		MaterialFieldView field = activity.findViewById(R.id.fieldView);
		// Draws the field once off screen, as a frame would, before the hint path is read.
		field.draw(new Canvas(Bitmap.createBitmap(field.getWidth(), field.getHeight(), Bitmap.Config.ARGB_8888)));
		// Null when no hint is shown; otherwise the moves come as {x, y} cell pairs, the form that
		// trace and board.getCell take.
		return activity.fieldController.getHintPath() == null ? null : activity.fieldController.getHintPath().getMoves(new ArrayList<>());
	}

	/** Traces the path twice and gives its word. */
	private static String traceTwice(InstantGameActivity activity, List<int[]> path) {
		StringBuilder word = new StringBuilder();
		// The word is read from the board letter by letter along the path, before any tracing.
		for (int[] cell : path) word.append(activity.board.getCell(cell[0], cell[1]));
		// The path is traced twice so tests can check that a repeated word scores once: the first
		// trace adds the word, and the second must not add it again.
		trace(activity.findViewById(R.id.fieldView), path);
		trace(activity.findViewById(R.id.fieldView), path);
		return word.toString();
	}

	private static String traceHintedWord(InstantGameActivity activity) {
		return traceTwice(activity, start(activity));
	}

	/** Touches down on the first cell, drags over the others and lifts on the last. */
	private static void trace(MaterialFieldView field, List<int[]> cells) {
		// Cells are width/4 apart, so the path must lie on a 4 x 4 board that fills the view.
		float cell = field.getWidth() / 4f;
		for (int i = 0; i < cells.size(); i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
			// Each touch hits a cell's centre: with a 400-pixel field, cell (1, 2) is touched at x
			// 150, y 250.
			float x = (cells.get(i)[0] + 0.5f) * cell, y = (cells.get(i)[1] + 0.5f) * cell;
			field.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
			// The last cell gets a move and then an up at the same point, which ends the trace; a
			// one-cell path is a down followed by an up.
			if (i == cells.size() - 1) field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		}
	}

	private static GameOverData gameOverData(InstantGameActivity activity) {
		// getNextStartedActivity consumes the intent, so a second call sees the one started after
		// it.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(GameOverActivity.class.getName(), intent.getComponent().getClassName());
		// The game-over data travels as a Serializable extra under the key that BaseActivity
		// derives for GameOverActivity.
		return (GameOverData) intent.getSerializableExtra(BaseActivity.extraKeyFor(GameOverActivity.class));
	}

	@Test
	public void aTracedWordOfTheGridScoresOnceAndGivingUpOpensGameOver() {
		// A 120-second limit with stats on, so the intro shows and start's button press begins
		// play.
		InstantGameActivity activity = startGame("install-1", 120, true).get();
		String word = traceHintedWord(activity);
		int score = WordScorer.getInstance().scoreFor(word);
		// Tracing the hinted word twice yields its score once and a single move.
		assertEquals(score, activity.gamePlay.score);
		assertEquals(1, activity.gamePlay.moves.items.size());
		assertEquals(word, activity.gamePlay.moves.items.get(0).word);

		// Cells (0,0) and (1,1) touch diagonally; the assert below makes sure their two letters
		// form no word of this grid.
		List<int[]> other = List.of(new int[] {0, 0}, new int[] {1, 1});
		String nonWord = "" + activity.board.getCell(0, 0) + activity.board.getCell(1, 1);
		// The grid holds salted hashes of its words, and the hash of the two letters with flag 0
		// must be absent.
		assertFalse(activity.getGame().letterGrid.retrieveHashes().contains(Md5Util.wordHash(activity.getGame().salt, nonWord, 0)));
		trace(activity.findViewById(R.id.fieldView), other);
		// A rejected trace leaves the score unchanged; the game-over data lists it among the
		// unaccepted words.
		assertEquals(score, activity.gamePlay.score);

		// Confirming the give-up dialog's positive button ends the game, and idling the looper
		// lets it start GameOverActivity.
		shadowOf(activity).clickMenuItem(R.id.give_up);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		GameOverData data = gameOverData(activity);
		assertEquals(score, data.getScore());
		assertEquals(Set.of(nonWord), data.getUnacceptedWords());
		// Giving up reports the full 120-second limit as the duration.
		assertEquals(120, data.getDurationSeconds());
		// One hint counted: the word the solo game hinted at the start.
		assertEquals(1, data.getHintsUsed());
		assertNull(data.getRoomId());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aWordAnOpponentFoundCarriesTheirFlagAndIsStillAccepted() {
		// The first player finds the hinted word and submits the game with finishGame.
		InstantGameActivity first = startGame("first", 120, true).get();
		List<int[]> path = start(first);
		String word = traceTwice(first, path);
		AtomicReference<GameResultDto> result = new AtomicReference<>();
		Words2Application.getWordsApi().finishGame(new GameSolutionDto(first.getGame().id, first.gamePlay), new ResponseErrorHandler<>(first, result::set));
		StandInServer.waitFor(() -> result.get() != null);

		InstantGameActivity second = startGame("second", 120, true).get();
		GameDto game = second.getGame();
		// The second player gets the same letter grid, shown by equal grid ids.
		assertEquals(first.getGame().letterGrid.id, game.letterGrid.id);
		String plain = Md5Util.wordHash(game.salt, word, 0);
		// Matches hashes from the fifth character on, so the grid's hash may differ from the plain
		// one in its first four characters, where the flag sits.
		String flagged = game.letterGrid.retrieveHashes().stream().filter(h -> h.substring(4).equals(plain.substring(4))).findFirst().get();
		// '0' + 2 is the char '2', the flag digit with only bit 1 set.
		assertEquals('0' + 2, flagged.charAt(3)); // bit 1: the game's player 1, its first opponent
		start(second);
		// The same path on the second board spells the same word, and it still earns its full
		// score.
		assertEquals(word, traceTwice(second, path));
		assertEquals(WordScorer.getInstance().scoreFor(word), second.gamePlay.score);
	}

	@Test
	public void theGameIsOverWhenTheTimeIsUp() {
		// without stats there is no intro: the clock runs at once
		InstantGameActivity activity = startGame("install-1", 1, false).get();
		// Nothing has been started before time runs out.
		assertNull(shadowOf(activity).peekNextStartedActivity());
		// Each wait step advances main-looper time by 100 ms until GameOverActivity's intent
		// appears; peek leaves the intent for gameOverData.
		StandInServer.waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return shadowOf(activity).peekNextStartedActivity() != null;
		});
		// The one-second limit is reported as the duration.
		assertEquals(1, gameOverData(activity).getDurationSeconds());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aPausedGameComesBackWithItsWords() {
		ActivityController<InstantGameActivity> game = startGame("install-1", 120, true);
		String word = traceHintedWord(game.get());
		// The pause is the point where the game in progress must be kept, and a new activity built
		// from the same intent must bring it back.
		game.pause();
		InstantGameActivity again = Robolectric.buildActivity(InstantGameActivity.class, game.get().getIntent()).setup().get();
		assertEquals(word, again.gamePlay.moves.items.get(0).word);
		// The score comes back along with the move list.
		assertEquals(game.get().gamePlay.score, again.gamePlay.score);
	}

	/**
	 * Renders a view into a new ARGB bitmap of its current size so that its pixels can be read.
	 */
	private static Bitmap draw(View field) {
		Bitmap bitmap = Bitmap.createBitmap(field.getWidth(), field.getHeight(), Bitmap.Config.ARGB_8888);
		field.draw(new Canvas(bitmap));
		return bitmap;
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theBoardIsDrawnAtTheScaleOfANewBoardOrSizeAndShrinksAway() {
		InstantGameActivity activity = startGame("install-1", 120, true).get();
		start(activity);
		MaterialFieldView field = activity.findViewById(R.id.fieldView);
		// a 5 x 5 board: the gap between its columns 3 and 4 lies on a tile of the 4 x 4 board
		field.setController(new EmptyFieldController(new LetterGrid(5)));
		// With 5 x 5 cells in the same width, each cell is width/5.
		int cell = field.getWidth() / 5;
		// Pixel 0 is fully transparent, so the gap stays uncovered: a 400-pixel field gives cells
		// of 80 and checks (320, 360).
		assertEquals(0, draw(field).getPixel(4 * cell, 4 * cell + cell / 2));
		// half the size: the gap between columns 2 and 3 lies on a tile of the larger board
		int half = field.getWidth() / 2;
		// Remeasures and relays the view at half width; the UNSPECIFIED height lets the view
		// choose its own.
		field.measure(MeasureSpec.makeMeasureSpec(half, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		field.layout(0, 0, half, half);
		cell = half / 5;
		// At a half width of 200, cells are 40, so this checks (120, 180), the gap between columns
		// 2 and 3 in row 4.
		assertEquals(0, draw(field).getPixel(3 * cell, 4 * cell + cell / 2));
		// Drawing at percentage 1 has no assert and only needs to finish without throwing.
		field.setPercentage(1f);
		draw(field);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void tilesWithSquareCornersDrawAndAHighlightedTileLeavesTheNextUnclipped() {
		Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		TileRenderer renderer = new TileRenderer();
		// an outlined tile (state colour 0), then a highlighted one, then its neighbour
		renderer.drawCell(canvas, new Paint(), new Paint(), 0, 100, 0, 0, 10, 20, "A", 0, 0xFF424242, 0.05f, null, 0, null);
		renderer.drawCell(canvas, new Paint(), new Paint(), 0xFF1e88e5, 100, 0, 0, 10, 20, "A", 0xFFfafafa, 0xFF424242, 0.05f, null, 0, null);
		renderer.drawCell(canvas, new Paint(), new Paint(), 0, 100, 1, 0, 10, 20, "B", 0xFFfafafa, 0xFF424242, 0.05f, null, 0, null);
		// Pixel (120, 20) lies inside the neighbour drawn last, so it must show that tile's fill
		// colour and nothing left over from the highlighted tile.
		assertEquals(0xFFfafafa, bitmap.getPixel(120, 20));
	}

	@Test
	public void theSmallBoardIsASquareAsWideAsTheWidthUnlessTheHeightIsLess() {
		MaterialFieldViewSmall field = new MaterialFieldViewSmall(RuntimeEnvironment.getApplication(), null);
		int width = MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY);
		field.measure(width, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		// With an unspecified height, the board is a square as wide as the 300-pixel width.
		assertEquals(300, field.getMeasuredHeight());
		field.measure(width, MeasureSpec.makeMeasureSpec(500, MeasureSpec.AT_MOST));
		// An at-most height of 500 exceeds the width, so the square stays at 300.
		assertEquals(300, field.getMeasuredHeight());
		field.measure(width, MeasureSpec.makeMeasureSpec(200, MeasureSpec.AT_MOST));
		// An at-most height of 200 is below the width, so the height becomes 200.
		assertEquals(200, field.getMeasuredHeight());
	}
}
