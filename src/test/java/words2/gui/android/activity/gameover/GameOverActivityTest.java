/*
 * Drives the game-over screen through GameOverLaunch and checks what it shows and sends: the
 * result returned to its caller, the replay tab's timeline, rebuilding on a new result, the
 * overall tab's counts and profile link, and dictionary suggestions sent once the dictionary
 * screen closes. Each test builds its own GameOverLaunch, so the tests share no launched screen.
 * Asynchronous work is advanced in two ways: by idling the main looper for a fixed time, or by
 * StandInServer.waitFor until a condition holds.
 */
package words2.gui.android.activity.gameover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.google.android.material.tabs.TabLayout;

import java.time.Duration;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import words.engine.WordScorer;
import words2.common.dto.DictionarySuggestionsDto;
import words2.common.dto.GamePlayDto;
import words2.common.dto.GamePlayMovesDto;
import words2.common.dto.GameResultDto;
import words2.common.dto.UserDto;
import words2.common.dto.UserTypeDto;
import words2.gui.android.R;
import words2.gui.android.StandInServer;
import words2.gui.android.Words2Application;
import words2.gui.android.activity.dict.DictionaryActivity;
import words2.gui.android.activity.userprofile.UserProfileActivity;

@RunWith(RobolectricTestRunner.class)
public class GameOverActivityTest {
	/**
	 * The rule provides the server the app talks to in each test, and the last test reads the
	 * suggestions it received through standIn.server.
	 */
	@Rule
	public StandInServer standIn = new StandInServer();

	/**
	 * Advances the main looper's clock by the given time, running the main-thread tasks that fall
	 * due within it.
	 */
	private static void idle(int millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * Idling first lets the list lay out, scrolling brings the position on screen, and idling
	 * again binds its view holder; without that, findViewHolderForAdapterPosition can return null
	 * and the itemView read throws.
	 */
	private static View rowAt(RecyclerView list, int position) {
		idle(500);
		list.scrollToPosition(position);
		idle(500);
		return list.findViewHolderForAdapterPosition(position).itemView;
	}

	@Test
	public void theSolutionIsSubmittedAndItsResultReturned() throws Exception {
		GameOverLaunch launch = new GameOverLaunch();

		// GameOverLaunch has already waited for a result intent, so the code and the extra are set
		// by the time this runs.
		assertEquals(2002, shadowOf(launch.activity).getResultCode());
		GameResultDto result = (GameResultDto) shadowOf(launch.activity).getResultIntent().getSerializableExtra("gameResult");
		assertEquals(launch.game.id, result.id);
		// The returned score must equal the scorer's score for the one word played, the same score
		// the launch put into its moves.
		assertEquals(WordScorer.getInstance().scoreFor(launch.word), result.gamePlay.score);
		assertEquals(1, Words2Application.getPreferences().getNumberOfGamesPlayed());
	}

	@Test
	public void theReplayPlaysThePlayersWordsOnTheTimeline() throws Exception {
		GameOverLaunch launch = new GameOverLaunch();
		((TabLayout) launch.activity.findViewById(R.id.tabLayout)).getTabAt(0).select();
		// A full minute of looper time lets the replay's auto-play run through the single move
		// before the timeline is read.
		idle(60_000);

		View replay = launch.activity.fragmentAdapter.getReplayFragment().getView();
		assertEquals(Words2Application.getPreferences().getUserName(), ((TextView) replay.findViewById(R.id.playerName_1_text_view)).getText().toString());
		ViewGroup timeline = replay.findViewById(R.id.time_container);
		boolean wordOnTimeline = false;
		for (int i = 0; i < timeline.getChildCount(); i++) {
			// Timeline rows show words in upper case, hence the comparison with the uppercased
			// word; the |= keeps the flag true once any child matches.
			wordOnTimeline |= ((TextView) timeline.getChildAt(i)).getText().toString().equals(launch.word.toUpperCase());
		}
		assertTrue(wordOnTimeline);
		// auto-play has run the timeline to its end
		View scroller = replay.findViewById(R.id.time_scroll_view);
		// The scroll offset at the end is the content height minus the visible height, the largest
		// scrollY a vertical scroller can reach.
		assertEquals(timeline.getHeight() - scroller.getHeight(), scroller.getScrollY());
	}

	@Test
	public void aNewResultIsRankedAfresh() throws Exception {
		GameOverLaunch launch = new GameOverLaunch();
		GameResultDto first = (GameResultDto) shadowOf(launch.activity).getResultIntent().getSerializableExtra("gameResult");
		// Copies the first result's id, grid and own play, then the next line adds one opponent,
		// so updateResult gets a player list that differs only by that rival.
		GameResultDto second = new GameResultDto(first.id, first.letterGrid, first.gamePlay, null, 0);
		second.opponentGamePlays.add(new GamePlayDto(new UserDto(99, "Rival", UserTypeDto.HUMAN), new GamePlayMovesDto(), 0));
		launch.activity.fragmentAdapter.updateResult(second);

		View replay = launch.activity.fragmentAdapter.getReplayFragment().getView();
		// The rival appears in the second player slot, which shows the replay was rebuilt from the
		// new result and not kept from the first.
		assertEquals("Rival", ((TextView) replay.findViewById(R.id.playerName_2_text_view)).getText().toString());
	}

	@Test
	public void theOverallTabRanksTheGridsPlayersAndOpensTheirProfiles() throws Exception {
		GameOverLaunch launch = new GameOverLaunch();
		((TabLayout) launch.activity.findViewById(R.id.tabLayout)).getTabAt(2).select();
		View overall = launch.activity.fragmentAdapter.getOverallFragment().getView();
		TextView games = overall.findViewById(R.id.number_of_games_textView);
		// The games count is filled in asynchronously once the overall statistics arrive, so an
		// empty text means they have not come yet.
		StandInServer.waitFor(() -> games.getText().length() > 0);

		assertEquals("1", games.getText().toString());
		BarDataSet bars = ((BarChart) overall.findViewById(R.id.histogram)).getData().getDataSetByIndex(0);
		float players = 0;
		// Summing the bar heights counts the players across all score buckets; the test expects
		// exactly one, the launch's guest.
		for (int i = 0; i < bars.getEntryCount(); i++) players += bars.getEntryForIndex(i).getY();
		assertEquals(1, players, 0);
		RecyclerView list = overall.findViewById(R.id.resultsListView);
		assertEquals(1, list.getAdapter().getItemCount());
		// The row's background view is clicked, not the row itself, and the profile must open as
		// an activity started for a result.
		rowAt(list, 0).findViewById(R.id.backgroundView).performClick();
		ShadowActivity.IntentForResult profile = shadowOf(launch.activity).getNextStartedActivityForResult();
		assertEquals(UserProfileActivity.class.getName(), profile.intent.getComponent().getClassName());
	}

	@Test
	public void dictionaryChangesAreSentWhenTheDictionaryCloses() throws Exception {
		GameOverLaunch launch = new GameOverLaunch();
		shadowOf(launch.activity).clickMenuItem(R.id.edit_dictionary);
		ShadowActivity.IntentForResult opened = shadowOf(launch.activity).getNextStartedActivityForResult();
		// The dictionary screen is built from the very intent the game-over screen started, so it
		// gets the same grid and word lists.
		ActivityController<DictionaryActivity> dictionary = Robolectric.buildActivity(DictionaryActivity.class, opened.intent).setup();
		RecyclerView words = dictionary.get().findViewById(R.id.words_recycler_view);

		// rows: a header, the accepted words, a header, the one unaccepted word "qqq"
		View accepted = rowAt(words, 1);
		// The word is read before its row is tapped and lowercased, because the sent suggestions
		// compared below hold words in lower case.
		String removed = ((TextView) accepted.findViewById(R.id.wordTextView)).getText().toString().toLowerCase();
		// Tapping toggles a row: the accepted word at position 1 becomes a removal, and the last
		// row, the unaccepted "qqq", becomes an addition.
		accepted.performClick();
		rowAt(words, words.getAdapter().getItemCount() - 1).performClick();
		shadowOf(dictionary.get()).clickMenuItem(R.id.menu_send);
		// The dictionary is torn down before the game-over screen receives its result, the order
		// in which a closing activity hands control back.
		dictionary.pause().stop().destroy();
		// Even with RESULT_CANCELED and no data, this return is what sends the suggestions, which
		// is why the test then waits for the server to record one.
		shadowOf(launch.activity).receiveResult(opened.intent, Activity.RESULT_CANCELED, null);
		StandInServer.waitFor(() -> !standIn.server.suggestions().isEmpty());

		DictionarySuggestionsDto sent = standIn.server.suggestions().get(0);
		// Suggestions are keyed by the letter grid's id, not the game's id.
		assertEquals(launch.game.letterGrid.id, sent.id);
		assertEquals(List.of("qqq"), sent.wordsToAdd);
		assertEquals(List.of(removed), sent.wordsToRemove);
		StandInServer.waitFor(() -> launch.activity.findViewById(com.google.android.material.R.id.snackbar_text) != null);
		assertEquals(launch.activity.getString(R.string.thanks_for_feedback),
				((TextView) launch.activity.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
		// No added words remain in preferences after the send.
		assertTrue(Words2Application.getPreferences().getAddedWords().isEmpty());
	}
}
