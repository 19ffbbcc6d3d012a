/*
 * Builds an empty-field controller on a size by size grid in which every cell holds the same
 * digit, capped at 9, and keeps the uncapped digit for getDigit.
 */
package words2.gui.android.activity.game;

import words.engine.LetterGrid;
import words2.gui.android.view.EmptyFieldController;

public class UniformBoardView extends EmptyFieldController {
	private final long digit;
	
	public UniformBoardView(int size, long digit) {
		super(createBoard(size, digit));
		this.digit = digit;
	}

	static LetterGrid createBoard(int size, long digit) {
		StringBuilder letters = new StringBuilder();
		for(int i=0; i<size*size; i++) {
			// For example, size 2 with digit 12 gives the letters "9999".
			letters.append(Math.min(9, digit));
		}
		return new LetterGrid(size, letters.toString());
	}
	
	public long getDigit() {
		return digit;
	}
	
}
