/*
 * Shows a grid's words without revealing them. Each entry comes from a hash string whose first two
 * characters give the word length, and each row shows that many bullets, plus bullets for each
 * digit of the score computed for a bullet string of that length. Hashes are sorted longest first.
 * The character at index 3 holds one flag bit per indicator, which bindIndicator reads for the row
 * and both neighbours so bars join across rows.
 */
package words2.gui.android.activity.gameover.results;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import words.engine.WordScorer;

import words2.common.dto.LetterGridDto;
import words2.gui.android.R;
import words2.gui.android.util.UiHelper;

class WordListAdapter extends RecyclerView.Adapter<WordViewHolder> {

    private static final WordScorer scorer = WordScorer.getInstance();

    private List<String> wordHashes;

    WordListAdapter(LetterGridDto letterGridDto) {
        wordHashes = letterGridDto.retrieveHashes();
        Collections.sort(wordHashes, new HashComparator());
    }

    private boolean isBitSet(int position, int rowIndex) {
        // Rows outside the list count as unset, so the first and last rows get rounded outer ends.
        if (rowIndex < 0 || rowIndex >= wordHashes.size()) {
            return false;
        } else {
            String wordHash = wordHashes.get(rowIndex);
            // Bit n of this character fills indicator slot n. Example: a value of 5 (binary 101)
            // fills slots 0 and 2, that is indicator1 and indicator3.
            char bitChar = wordHash.charAt(3);
            int bitSet = bitChar >> position;
            return (bitSet & 1) == 1;
        }
    }

    private static int parseLengthPrefix(String hash) {
        // Parses the first two characters as a decimal number; a hash shorter than two characters
        // or with non-digits there throws.
        return Integer.parseInt(hash.substring(0, 2));
    }

    private void bindIndicator(IndicatorView indicatorView, int index, int rowIndex) {
        boolean previousSet = isBitSet(index, rowIndex - 1);
        boolean currentSet = isBitSet(index, rowIndex);
        boolean nextSet = isBitSet(index, rowIndex + 1);
        if (currentSet) {
            // Uses the same joining rule as ResultsAdapter, but with a fixed grey and without
            // reversing the slot order.
            indicatorView.setState(0xFFBDBDBD, !previousSet, !nextSet);
        } else {
            indicatorView.reset();
        }
    }

    @Override
    public void onBindViewHolder(WordViewHolder holder, int position) {
        int length = parseLengthPrefix(wordHashes.get(position));
        String word = UiHelper.buildBullets(length);
        // Score for a bullet string of that length; only its number of digits is shown.
        int score = scorer.scoreFor(word);

        holder.wordText.setText(word);
        holder.wordText.setTextColor(0xFFBDBDBD);

        holder.scoreText.setText(UiHelper.buildBullets(String.valueOf(score).length()));
        holder.scoreText.setTextColor(0xFFBDBDBD);

        bindIndicator(holder.indicator1, 0, position);
        bindIndicator(holder.indicator2, 1, position);
        bindIndicator(holder.indicator3, 2, position);
        bindIndicator(holder.indicator4, 3, position);
    }

    @Override
    public WordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_results_word, parent, false);
        return new WordViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return wordHashes.size();
    }

    private static class HashComparator implements Comparator<String> {

        @Override
        public int compare(String hash1, String hash2) {
            if (hash1.equals(hash2)) {
                return 0;
            } else {
                int length1 = parseLengthPrefix(hash1);
                int length2 = parseLengthPrefix(hash2);
                // Longer words sort first, and equal lengths fall back to string order. Example:
                // lengths 7 and 5 give 5 - 7 = -2, so the length-7 hash comes first.
                return length1 == length2 ? hash1.compareTo(hash2) : length2 - length1;
            }
        }
    }
}
