/*
 * Checks that WordResult records, for each play index, whether that play's moves contain its word,
 * and answers the per-play and any-play queries from those marks; it runs as a plain JUnit test.
 */
package words2.gui.android.activity.gameover.results;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import words2.common.dto.GamePlayDto;
import words2.common.dto.GamePlayMovesDto;

public class WordResultTest {

	private static GamePlayDto play(String... words) {
		GamePlayMovesDto moves = new GamePlayMovesDto();
		for (String word : words) moves.items.add(new GamePlayMovesDto.GamePlayMoveDto(word, 1, 10));
		return new GamePlayDto(null, moves);
	}

	@Test
	public void aWordIsMarkedForEachPlayThatFoundIt() {
		WordResult word = new WordResult("tea", null);
		// A play without the word marks nothing, so nobody has found it yet.
		word.markFound(0, play("eat"));
		assertFalse(word.isFoundByAnyone());

		word.markFound(1, play("sea", "tea"));
		word.markFound(2, play("tee"));
		assertTrue(word.isFoundByAnyone());
		// Index 0 is the first play, and its moves lacked the word, so isFoundByFirst stays false
		// even though play 1 found it.
		assertFalse(word.isFoundByFirst());
		assertTrue(word.isFoundBy(1));
		assertFalse(word.isFoundBy(2));
	}
}
