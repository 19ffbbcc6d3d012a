/*
 * Shows, for word lengths 2 through 8+, a header row of lengths above a row of how many words
 * remain to be found. onFinishInflate builds seven column pairs, and updateCounts counts hashes
 * per length, subtracts found words and writes the texts. fitCountTexts then narrows any count
 * that nearly fills its column. The arrays are indexed directly by word length, so slots 0 and 1
 * stay empty.
 */
package words2.gui.android.activity.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.text.HtmlCompat;

import java.util.Set;

import words2.gui.android.R;

public class WordCountView extends LinearLayout {
	protected boolean showTimes;
	
	/**
	 * The index is the word length, and index 8 also holds every longer length.
	 */
	protected TextView[] lengthViews = new TextView[9];
	protected TextView[] lowerCounts = new TextView[9];

	/**
	 * Fitting needs real column widths, which exist only after layout, so the first draw runs one
	 * fit.
	 */
	private boolean fitted = false;
	private final Rect textBounds = new Rect();

	public WordCountView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// LinearLayout skips onDraw by default; without this, the first-draw fit would never run.
		this.setWillNotDraw(false);
	}

	private void fitCountTexts() {
		for(int i=2; i<=8; i++) {
			TextView countView = lowerCounts[i];

			// A copy with a scale of 1 measures the natural text width, unaffected by any 0.8
			// scale applied earlier.
			final Paint paint = new Paint(countView.getPaint());
			paint.setTextScaleX(1.0f);
			String text = countView.getText().toString();
			paint.getTextBounds(text, 0,text.length(), textBounds);
			// For example, in a 40 px column, text 37 px wide is at least 36 px, so it is squeezed
			// to 0.8.
			if(textBounds.width() >= countView.getWidth() * 0.90f) {
				countView.setTextScaleX(0.8f);
			} else {
				countView.setTextScaleX(1f);
			}
		}
	}

	/**
	 * boardSize isn't used here.
	 */
	public void setShowTimes(int boardSize, boolean showTimes) {
		this.showTimes = showTimes;
		resetColors();
	}
	
	protected void resetColors() {
		for (int i = 2; i <= 8; i++) {
			lengthViews[i].setTextColor(0xFFE0E0E0);
			lowerCounts[i].setTextColor(0xFFFAFAFA);
		}
	}
	
	public void updateCounts(Set<String> wordHashes, Set<String> foundWords) {
		// Integer rather than int, so null can mark a length with no words, which is shown as "-".
		final Integer[] counts = new Integer[9];
		// word hashes carry their length as a two-digit prefix
		for (String w : wordHashes) {
			// Lengths of 8 and over share the 8+ bucket; a prefix of "11" counts as 8.
			int length = Math.min(Integer.parseInt(w.substring(0, 2)), 8);
			if (counts[length] == null) {
				counts[length] = 1;
			} else {
				counts[length]++;
			}
		}
		// Found words are measured by their plain length, not a prefix; a length with no hash
		// entry leaves a null, which would fail when decremented.
		for (String w : foundWords) {
			int length = Math.min(w.length(), 8);
			// Found words of 8 or more letters are likewise taken from the 8+ bucket.
			counts[length]--;
		}
		
		for (int i = 2; i <= 8; i++) {
			String text;
			// When showTimes is false, the length-2 column shows "×" instead of a count.
			if(i == 2 && !this.showTimes) {
				text = "\u00d7";
			} else {
				final Integer count = counts[i];
				text = count != null ? count.toString() : "-";
			}
			lowerCounts[i].setText(text);
		}

		// New counts can be wider than the old ones, so fitting runs again after every update.
		fitCountTexts();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!fitted) {
			fitCountTexts();
			fitted = true;
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		LayoutInflater.from(getContext()).inflate(R.layout.view_game_word_count,
				this);

		LinearLayout upperRow = findViewById(R.id.upperRow);
		LinearLayout lowerRow = findViewById(R.id.lowerRow);
		
		// One shared params object gives every cell a weight of 1, so the seven columns have equal
		// widths and the two rows line up.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
		
		for (int i = 2; i <= 8; i++) {

			RoundedColorView lengthView = new RoundedColorView(getContext());
			lengthView.setDotColor(0xFF313131);
			lengthViews[i] = lengthView;
			CharSequence text = String.valueOf(i);
			// The 8 label gets a small superscript "+" on each side in two different colors; the
			// left one uses the same color as the dot.
			if(i==8) {
				text = HtmlCompat.fromHtml("<font color='#" + Integer.toHexString(0x313131 & 0x00FFFFFF)
						+ "'><small><small><sup>+</sup></small></small></font>" + i 
						+ "<font color='#" + Integer.toHexString(0x9E9E9E & 0x00FFFFFF) + "'><small><small><sup>+</sup></small></small>",
						HtmlCompat.FROM_HTML_MODE_LEGACY);
			}
			lengthView.setText(text);
			lengthView.setGravity(Gravity.CENTER);
			lengthView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.act_game_counter_length_textSize));
			lengthView.setTypeface(null, Typeface.BOLD);
			lengthView.setLayoutParams(layoutParams);

			upperRow.addView(lengthView);
			
			TextView countView = new AppCompatTextView(getContext());
			lowerCounts[i] = countView;

			// "-" shows until the first updateCounts.
			countView.setText("-");
			countView.setGravity(Gravity.CENTER);
			countView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.act_game_counter_count_textSize));
			countView.setTypeface(null, Typeface.BOLD);
			countView.setLayoutParams(layoutParams);

			lowerRow.addView(countView);
		}

		// Being clickable makes the view take touches instead of passing them to views behind it.
		setClickable(true);
	}
}
