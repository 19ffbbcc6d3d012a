/*
 * Records moves on a square grid in two forms: a bitmask per row, where bit x of rows[y] marks
 * cell (x, y), and an ordered history that packs each move as (x << 16) + y. addMove appends to
 * both, and undoMove removes the newest move from both. move, firstMove and getMoves read history
 * by distance back from the newest move, and rotate rebuilds the rows by replaying the history.
 */
package words.engine;

import java.io.Serializable;
import java.util.List;

public class BitGrid implements Serializable {

	private static final long serialVersionUID = -3005278972358555718L;
	protected int[] rows;
	protected int[] history;
	protected int count;

	// zero-filled source used to clear the arrays
	private static final int[] zeroRows = new int[64];

	/**
	 * Constructor, creates an empty grid
	 * 
	 * @param height
	 */
	public BitGrid(int height) {
		this.rows = new int[height];
		this.history = new int[height * height];
		this.count = 0;
	}

	/**
	 * Constructor, fill the grid with given moves
	 * 
	 * @param height
	 * @param moves
	 */
	public BitGrid(int height, String moves) {
		this(height);
		int pos = 0;
		for (int i = 0; i < moves.length() / 2; i++) {
			pos = i * 2;
			// Each move is two digit characters, x then y, so "12" adds x=1, y=2. An odd trailing
			// character is ignored.
			addMove(moves.charAt(pos) - 48, moves.charAt(pos + 1) - 48);
		}
	}

	public void clear() {
		System.arraycopy(zeroRows, 0, rows, 0, rows.length);
		System.arraycopy(zeroRows, 0, history, 0, history.length);
		count = 0;
	}

	public int[] firstMove() {
		return move(count - 1);
	}

	public int getMoveCount() {
		return count;
	}

	public int[] move(int movesBack) {
		if (count <= movesBack || movesBack < 0) {
			return null;
		}
		int m = history[count - movesBack - 1];
		// Unpacks a stored move: x=3, y=2 is stored as 196610 and returns {3, 2}.
		return new int[] { m >> 16, m & 0xFFFF };
	}

	public List<int[]> getMoves(List<int[]> moves) {
		moves.clear();
		for (int i = count - 1; i >= 0; i--) {
			moves.add(move(i));
		}
		return moves;
	}

	public boolean isSet(int x, int y) {
		return ((rows[y] >> x) & 1) == 1;
	}

	public void rotate() {
		System.arraycopy(zeroRows, 0, rows, 0, rows.length);
		int myMoveCount = count;
		count = 0;
		int move;
		for (int i = 0; i < myMoveCount; i++) {
			move = history[i];
			// A quarter turn sends (x, y) to (height - y - 1, x). With height 4, the move (1, 0)
			// becomes (3, 1).
			addMove(rows.length - (move & 0xFFFF) - 1, move >> 16);
		}
	}

	public void addMove(int x, int y) {
		rows[y] |= 1 << x;
		history[count] = (x << 16) + y;
		count++;
	}

	public void undoMove() {
		int[] move = move(0);
		rows[move[1]] &= ~(1 << move[0]);
		count--;
	}
}
