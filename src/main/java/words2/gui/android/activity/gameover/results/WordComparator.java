package words2.gui.android.activity.gameover.results;

import java.util.Comparator;

/**
 * Longer words first, words of equal length in alphabetical order.
 */
class WordComparator implements Comparator<WordResult> {

    @Override
    public int compare(WordResult lhs, WordResult rhs) {
        int length1 = lhs.word.length();
        int length2 = rhs.word.length();
        return length1 == length2 ? lhs.word.compareTo(rhs.word) : length2 - length1;
    }
}
