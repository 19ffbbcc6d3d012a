/*
 * A singleton that scores each word from its length alone.
 */
package words.engine;

/**
 * Scores words by their length
 */
public class WordScorer {

	private static final WordScorer INSTANCE = new WordScorer();

	public static WordScorer getInstance() {
		return INSTANCE;
	}

	public int scoreFor(String word) {
		int len = word.length();
		// Two letters score 1. Other lengths n score (n*n - 5n + 10) / 2, so 3 letters give 2, 4
		// give 3 and 5 give 5.
		return len == 2 ? 1 : (len * len - len * 5 + 10) / 2;
	}

}
