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
import android.os.Looper;
import android.view.MotionEvent;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import commons.android.activity.BaseActivity;

import words.engine.WordScorer;

import words2.common.dto.GameDto;
import words2.common.dto.LanguageDto;
import words2.gui.android.R;
import words2.gui.android.StandInServer;
import words2.gui.android.Words2Application;
import words2.gui.android.activity.gameover.GameOverActivity;
import words2.gui.android.activity.gameover.GameOverData;
import words2.gui.android.comm.ResponseErrorHandler;
import words2.gui.android.util.Md5Util;
import words2.gui.android.view.MaterialFieldView;

@RunWith(RobolectricTestRunner.class)
public class InstantGameActivityTest {
	@Rule
	public StandInServer standIn = new StandInServer();

	/** Signs a guest in, creates a game on the stand-in and starts it as the main menu does. */
	private ActivityController<InstantGameActivity> startGame(int timeLimit, boolean stats) {
		FragmentActivity menu = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		StandInServer.signIn(menu, "install-1");
		AtomicReference<GameDto> game = new AtomicReference<>();
		Words2Application.getWordsApi().createGame(LanguageDto.en1, timeLimit, 4, stats, new ResponseErrorHandler<>(menu, game::set));
		StandInServer.waitFor(() -> game.get() != null);
		InstantGameActivity.start2(menu, game.get());
		return Robolectric.buildActivity(InstantGameActivity.class, shadowOf(menu).getNextStartedActivity()).setup();
	}

	/** Starts the game with the intro's button; the solo game then hints a word of the grid, which is traced. */
	private static String traceHintedWord(InstantGameActivity activity) {
		activity.findViewById(R.id.fab).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		MaterialFieldView field = activity.findViewById(R.id.fieldView);
		field.draw(new Canvas(Bitmap.createBitmap(field.getWidth(), field.getHeight(), Bitmap.Config.ARGB_8888)));
		List<int[]> path = activity.fieldController.getDictionary().getMoves(new ArrayList<>());
		StringBuilder word = new StringBuilder();
		for (int[] cell : path) word.append(activity.board.getCell(cell[0], cell[1]));
		trace(field, path);
		trace(field, path);
		return word.toString();
	}

	/** Touches down on the first cell, drags over the others and lifts on the last. */
	private static void trace(MaterialFieldView field, List<int[]> cells) {
		float cell = field.getWidth() / 4f;
		for (int i = 0; i < cells.size(); i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
			float x = (cells.get(i)[0] + 0.5f) * cell, y = (cells.get(i)[1] + 0.5f) * cell;
			field.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
			if (i == cells.size() - 1) field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		}
	}

	private static GameOverData gameOverData(InstantGameActivity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(GameOverActivity.class.getName(), intent.getComponent().getClassName());
		return (GameOverData) intent.getSerializableExtra(BaseActivity.extraKeyFor(GameOverActivity.class));
	}

	@Test
	public void aTracedWordOfTheGridScoresOnceAndGivingUpOpensGameOver() {
		InstantGameActivity activity = startGame(120, true).get();
		String word = traceHintedWord(activity);
		int score = WordScorer.getInstance().scoreFor(word);
		assertEquals(score, activity.gamePlay.score);
		assertEquals(1, activity.gamePlay.moves.items.size());
		assertEquals(word, activity.gamePlay.moves.items.get(0).word);

		List<int[]> other = List.of(new int[] {0, 0}, new int[] {1, 1});
		String nonWord = "" + activity.board.getCell(0, 0) + activity.board.getCell(1, 1);
		assertFalse(activity.getGame().letterGrid.retrieveHashes().contains(Md5Util.wordHash(activity.getGame().salt, nonWord)));
		trace(activity.findViewById(R.id.fieldView), other);
		assertEquals(score, activity.gamePlay.score);

		shadowOf(activity).clickMenuItem(R.id.give_up);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		GameOverData data = gameOverData(activity);
		assertEquals(score, data.getScore());
		assertEquals(Set.of(nonWord), data.getUnacceptedWords());
		assertEquals(120, data.getDurationSeconds());
		assertEquals(1, data.getHintsUsed());
		assertNull(data.getBestTime());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void theGameIsOverWhenTheTimeIsUp() {
		// without stats there is no intro: the clock runs at once
		InstantGameActivity activity = startGame(1, false).get();
		assertNull(shadowOf(activity).peekNextStartedActivity());
		StandInServer.waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return shadowOf(activity).peekNextStartedActivity() != null;
		});
		assertEquals(1, gameOverData(activity).getDurationSeconds());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aPausedGameComesBackWithItsWords() {
		ActivityController<InstantGameActivity> game = startGame(120, true);
		String word = traceHintedWord(game.get());
		game.pause();
		InstantGameActivity again = Robolectric.buildActivity(InstantGameActivity.class, game.get().getIntent()).setup().get();
		assertEquals(word, again.gamePlay.moves.items.get(0).word);
		assertEquals(game.get().gamePlay.score, again.gamePlay.score);
	}
}
