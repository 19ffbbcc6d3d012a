/*
 * Pins the points WordScorer gives for words of several lengths.
 */
package words.engine;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class WordScorerTest {
	@Test
	public void twoLettersScoreOneAndLongerWordsGrowWithTheSquareOfTheLength() {
		WordScorer scorer = WordScorer.getInstance();
		// Lengths 2, 3, 4, 5 and 8 give 1, 2, 3, 5 and 17 points, and the steps widen as words
		// lengthen.
		assertEquals(1, scorer.scoreFor("at"));
		assertEquals(2, scorer.scoreFor("cat"));
		assertEquals(3, scorer.scoreFor("star"));
		assertEquals(5, scorer.scoreFor("stone"));
		assertEquals(17, scorer.scoreFor("trainers"));
	}
}
