/*
 * Turns touch events into a word traced across adjacent board cells. A press starts the path,
 * drags feed sampled points to selectCell, and release submits the word and clears the path. Drags
 * and release do nothing until onWordChanged, which subclasses implement, has stored a non-empty
 * word in currentWord; this class itself only ever sets it to null.
 */
package words2.gui.android.view;

import android.view.MotionEvent;

import words.engine.BitGrid;
import words.engine.LetterGrid;

public abstract class BoardTouchHandler implements BoardInputHandler {

	protected BitGrid path;
	protected double touchX;
	protected double touchY;
	protected String currentWord;
	protected LetterGrid board;
	protected MaterialFieldView fieldView;

	/**
	 * reset runs here, so onWordChanged is first called before any subclass constructor body has
	 * run.
	 */
	public BoardTouchHandler(LetterGrid board, MaterialFieldView fieldView) {
		this.board = board;
		this.fieldView = fieldView;
		reset();
	}

	/**
	 * Cells within one step in every direction, diagonals included, extend the path: from last
	 * cell (2,2), (3,1) is added but (4,2) is ignored. Re-entering a used cell undoes a step only
	 * if it is the cell before the last.
	 */
	private void selectCell(int[] cell) {
		int x = cell[0];
		int y = cell[1];
		int[] last = path.move(0);
		int lx = last[0];
		int ly = last[1];
		if (lx == x && ly == y) {
			return;
		}
		if (path.isSet(x, y)) {
			// Moving back onto the previous cell undoes the last step
			int[] prev = path.move(1);
			if (prev != null && prev[0] == x && prev[1] == y) {
				path.undoMove();
				onWordChanged(currentWord.substring(0, currentWord.length() - 1));
				fieldView.invalidate();
			}
		} else if (Math.abs(x - lx) <= 1 && Math.abs(y - ly) <= 1) {
			path.addMove(x, y);
			onWordChanged(currentWord + getBoard().getCell(x, y));
			fieldView.invalidate();
		}
	}

	private boolean hasWord() {
		return currentWord != null && currentWord.length() > 0;
	}

	@Override
	public void reset() {
		path = new BitGrid(board.size);
		onWordChanged("");
	}

	@Override
	public LetterGrid getBoard() {
		return board;
	}

	@Override
	public void onTouchDown(MotionEvent event) {
		double x = event.getX();
		double y = event.getY();
		int[] cell = fieldView.findCell(x, y, false);
		if (cell == null) {
			return;
		}
		touchX = x;
		touchY = y;
		int x0 = cell[0];
		int y0 = cell[1];
		if (!path.isSet(x0, y0)) {
			path.addMove(x0, y0);
			onWordChanged(String.valueOf(getBoard().getCell(x0, y0)));
			fieldView.invalidate();
		}
	}

	@Override
	public boolean canSelect() {
		return true;
	}

	@Override
	public void rotateBoard() {
		board.rotate();
		path.rotate();
	}

	@Override
	public String getCurrentWord() {
		return currentWord;
	}

	@Override
	public BitGrid getPath() {
		return path;
	}

	@Override
	public boolean isLocked() {
		return false;
	}

	@Override
	public void onTouchDrag(MotionEvent event) {
		if (!hasWord()) {
			return;
		}
		double x = event.getX();
		double y = event.getY();
		// Sample points between the previous and current touch position so fast drags skip no cell
		double steps = getBoard().size + 1.5 + 1.0;
		double dx = (x - touchX) / steps;
		double dy = (y - touchY) / steps;
		for (int i = 0; i < steps; i++) {
			int[] cell = fieldView.findCell(touchX + i * dx, touchY + i * dy, true);
			if (cell != null) {
				selectCell(cell);
			}
		}
		touchX = x;
		touchY = y;
	}

	@Override
	public void onTouchUp(MotionEvent event) {
		if (!hasWord()) {
			return;
		}
		onTouchDrag(event);
		onWordSubmitted(currentWord);
		currentWord = null;
		path.clear();
		fieldView.invalidate();
	}

	protected abstract void onWordChanged(String word);
	protected abstract void onWordSubmitted(String word);
}
