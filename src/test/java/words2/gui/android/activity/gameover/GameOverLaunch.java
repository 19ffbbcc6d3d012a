/*
 * Builds the state each game-over test starts from, and the constructor runs its steps strictly in
 * order, because each step needs what the one before produced: the signed-in user feeds the game
 * creation, the game's salt and hashes pick the word, and the word's score fills the moves passed
 * to the screen. The fields are public and final so that tests read the exact game, word and
 * activity this construction made.
 */
package words2.gui.android.activity.gameover;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import org.robolectric.Robolectric;

import words.engine.WordScorer;
import words2.common.dto.GameDto;
import words2.common.dto.GamePlayDto;
import words2.common.dto.GamePlayMovesDto;
import words2.common.dto.LanguageDto;
import words2.common.dto.UserDto;
import words2.gui.android.StandInServer;
import words2.gui.android.Words2Application;
import words2.gui.android.comm.ResponseErrorHandler;
import words2.gui.android.util.Md5Util;

/**
 * Signs a guest in on the stand-in server, finds one word of a new 4x4 game and opens the game-over
 * screen as the game does, with "qqq" as the one unaccepted word; waits for the game's result.
 */
public class GameOverLaunch {
	/**
	 * A separate activity acts as the caller: GameOverActivity.launch starts from it, and its
	 * shadow yields the intent that was started.
	 */
	public final FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
	public final GameDto game;
	public final String word;
	public final GameOverActivity activity;

	public GameOverLaunch() throws IOException {
		UserDto user = StandInServer.signIn(host, "install-1").value;

		AtomicReference<GameDto> created = new AtomicReference<>();
		// The callback stores the created game, and waitFor polls until it arrives, because
		// createGame answers asynchronously.
		Words2Application.getWordsApi().createGame(LanguageDto.en1, 120, 4, true, new ResponseErrorHandler<>(host, created::set));
		StandInServer.waitFor(() -> created.get() != null);
		game = created.get();
		// The grid exposes only word hashes, so each dictionary entry is hashed with the game's
		// salt and the first match is kept; findFirst().get() throws if none matches.
		List<String> hashes = game.letterGrid.retrieveHashes();
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("words2/stubserver/words_en1.txt")) {
			// Trimming before the whitespace split keeps leading or trailing blanks from yielding
			// an empty entry.
			word = Arrays.stream(new String(in.readAllBytes(), StandardCharsets.UTF_8).trim().split("\\s+"))
					.filter(w -> hashes.contains(Md5Util.wordHash(game.salt, w, 0))).findFirst().get();
		}

		GamePlayMovesDto moves = new GamePlayMovesDto();
		int score = WordScorer.getInstance().scoreFor(word);
		moves.items.add(new GamePlayMovesDto.GamePlayMoveDto(word, score, 50));
		GameOverActivity.launch(host, new GameOverData(game.id, score, null, LanguageDto.en1, game.letterGrid, 0,
				new GamePlayDto(user, moves, score), Set.of("qqq"), game.timeLimit));
		// launch only starts an activity on the host; the started intent is taken from the host's
		// shadow and used to build the screen itself.
		Intent intent = shadowOf(host).getNextStartedActivity();
		activity = Robolectric.buildActivity(GameOverActivity.class, intent).setup().get();
		// The constructor returns only once the screen has set its result intent, so tests can
		// read the game result at once.
		StandInServer.waitFor(() -> shadowOf(activity).getResultIntent() != null);
	}
}
