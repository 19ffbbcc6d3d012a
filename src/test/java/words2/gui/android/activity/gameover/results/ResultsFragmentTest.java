/*
 * Exercises the results tab of a launched game: one row per grid word, a text color that sets the
 * player's found word apart, a tap that shows the board and each word's share of games, hiding
 * unfound words, and a long press that opens a browser lookup. The helpers find the fragment among
 * the activity's fragments and scroll the list row by row to reach a word's view holder.
 */
package words2.gui.android.activity.gameover.results;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import words2.common.dto.GameResultDto;
import words2.gui.android.R;
import words2.gui.android.StandInServer;
import words2.gui.android.activity.gameover.GameOverLaunch;

@RunWith(RobolectricTestRunner.class)
public class ResultsFragmentTest {
	@Rule
	public StandInServer standIn = new StandInServer();

	/**
	 * The tab is searched for among the fragment manager's fragments, and the test fails when no
	 * ResultsFragment is attached.
	 */
	private static ResultsFragment resultsOf(GameOverLaunch launch) {
		for (Fragment fragment : launch.activity.getSupportFragmentManager().getFragments()) {
			if (fragment instanceof ResultsFragment) return (ResultsFragment) fragment;
		}
		throw new AssertionError("no results tab");
	}

	/** Scrolls the list down to the word's row. */
	private static WordViewHolder rowOf(RecyclerView list, String word) {
		// Each position is scrolled to and the looper is idled for 50 ms so its holder is bound
		// before it is read; rows show words in upper case, hence the uppercased comparison.
		for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
			list.scrollToPosition(i);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			WordViewHolder row = (WordViewHolder) list.findViewHolderForAdapterPosition(i);
			if (row.wordText.getText().toString().equals(word.toUpperCase())) return row;
		}
		throw new AssertionError("no row for " + word);
	}

	@Test
	public void everyWordOfTheGridIsListedWithThePlayersFoundMarks() throws Exception {
		GameOverLaunch launch = new GameOverLaunch();
		ResultsFragment results = resultsOf(launch);
		RecyclerView list = results.getView().findViewById(R.id.resultsListView);
		ResultsAdapter adapter = (ResultsAdapter) list.getAdapter();
		GameResultDto result = (GameResultDto) shadowOf(launch.activity).getResultIntent().getSerializableExtra("gameResult");
		int gridWords = result.letterGrid.retrieveWordsWithCoords().size();
		// At first the adapter lists every word of the grid, found or not.
		assertEquals(gridWords, adapter.getItemCount());
		WordViewHolder found = rowOf(list, launch.word);
		int position = found.getAdapterPosition();
		// The player played just one word, so a neighbouring row holds a word not found: the next
		// row at position 0, otherwise the previous one, which the scroll in rowOf has left bound.
		WordViewHolder notFound = (WordViewHolder) list.findViewHolderForAdapterPosition(position == 0 ? 1 : position - 1);
		// Found and unfound words are told apart only by their text color.
		assertEquals(0xFF212121, found.wordText.getCurrentTextColor());
		assertEquals(0xFF9E9E9E, notFound.wordText.getCurrentTextColor());

		// a tap shows the word's path and, with the word statistics loaded, each word's share of games
		rowOf(list, launch.word).backgroundView.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		View board = results.getView().findViewById(R.id.fieldView);
		assertEquals(View.VISIBLE, board.getVisibility());
		// With one game on this grid, and the word found in it, the word's share reads 100%.
		assertEquals("100%", rowOf(list, launch.word).scoreText.getText().toString());

		// hiding the words nobody found collapses them and ends the selection
		shadowOf(launch.activity).clickMenuItem(R.id.hide_not_found_words);
		assertTrue(adapter.isShowingCompact());
		// Fewer rows remain than grid words, because every word the player did not find is
		// collapsed.
		assertTrue(adapter.getItemCount() < gridWords);
		assertEquals(View.INVISIBLE, board.getVisibility());
	}

	@Test
	public void aLongPressLooksTheWordUpInTheBrowser() throws Exception {
		GameOverLaunch launch = new GameOverLaunch();
		RecyclerView list = resultsOf(launch).getView().findViewById(R.id.resultsListView);
		rowOf(list, launch.word).backgroundView.performLongClick();

		Intent lookUp = shadowOf(launch.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, lookUp.getAction());
		// The browser intent's URL must carry the played word in its query.
		assertTrue(lookUp.getDataString().contains("as_epq=" + launch.word));
	}
}
