/*
 * Board input handler for a field that only displays. Every touch, rotate and reset callback does
 * nothing. It always reports itself locked and unable to select, and it offers no hint path or
 * current word, so a view drawing it shows the board and only the path given to setPath.
 */
package words2.gui.android.view;

import android.view.MotionEvent;

import words.engine.BitGrid;
import words.engine.LetterGrid;

/**
 * Input controller for non interactive fields.
 */
public class EmptyFieldController implements BoardInputHandler {
	
	// FIELDS ---------------------------------------------------------------------------------------
	
	protected BitGrid path;
	/**
	 * The board passed at construction, returned unchanged by getBoard.
	 */
	protected LetterGrid board;
	
	// CONSTRUCTION ---------------------------------------------------------------------------------
	
	public EmptyFieldController(LetterGrid board) {
		
		this.board = board;
	}
	
	// METHODS --------------------------------------------------------------------------------------
	
	@Override
	public void reset() {
	}
	
	@Override
	public LetterGrid getBoard() {
		
		return board;
	}
	
	@Override
	public void onTouchDown(MotionEvent event) {
	}
	
	@Override
	public boolean canSelect() {
		
		return false;
	}
	
	@Override
	public void rotateBoard() {
	}
	
	@Override
	public String getCurrentWord() {
		
		return null;
	}
	
	@Override
	public BitGrid getPath() {
		
		return path;
	}
	
	@Override
	public boolean isLocked() {
		
		// Being locked while canSelect stays false makes MaterialFieldView draw arrows for the set
		// path and never ask for a hint.
		return true;
	}
	
	@Override
	public void onTouchDrag(MotionEvent event) {
	}
	
	@Override
	public void onTouchUp(MotionEvent event) {
	}
	
	@Override
	public BitGrid getHintPath() {
		
		return null;
	}
	
	/**
	 * The path stays null until set here, and while it is null no cell counts as in the path.
	 */
	public void setPath(BitGrid path) {
		
		this.path = path;
	}
}
