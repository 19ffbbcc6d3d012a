/*
 * Contract for turning board touches into a selected cell path and current word, with reset,
 * rotation and hint path access.
 */
package words2.gui.android.view;

import android.view.MotionEvent;

import words.engine.BitGrid;
import words.engine.LetterGrid;

public interface BoardInputHandler {
	void reset();
	LetterGrid getBoard();
	void onTouchDown(MotionEvent event);
	boolean canSelect();
	void rotateBoard();
	String getCurrentWord();
	BitGrid getPath();
	boolean isLocked();
	void onTouchDrag(MotionEvent event);
	void onTouchUp(MotionEvent event);
	BitGrid getHintPath();
}
