/*
 * Holds the views of one results row, looked up once by id: the container, the tappable
 * background, the word and score text, and four indicator strips. ResultsAdapter subclasses it for
 * its word and separator rows, and WordListAdapter uses it directly.
 */
package words2.gui.android.activity.gameover.results;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import words2.gui.android.R;

class WordViewHolder extends RecyclerView.ViewHolder {

    final View container, backgroundView;
    final TextView wordText, scoreText;
    final IndicatorView indicator1, indicator2, indicator3, indicator4;

    WordViewHolder(View itemView) {
        super(itemView);
        this.container = itemView.findViewById(R.id.container);
        this.backgroundView = itemView.findViewById(R.id.backgroundView);
        this.wordText = itemView.findViewById(R.id.wordTextView);
        this.scoreText = itemView.findViewById(R.id.scoreTextView);
        this.indicator1 = itemView.findViewById(R.id.indicatorView1);
        this.indicator2 = itemView.findViewById(R.id.indicatorView2);
        this.indicator3 = itemView.findViewById(R.id.indicatorView3);
        this.indicator4 = itemView.findViewById(R.id.indicatorView4);
    }
}
