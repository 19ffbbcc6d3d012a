/*
 * Holds one letter per cell of a size-by-size grid in a flat array indexed y * size + x, and
 * counts the cells still empty as setCell fills them. The string constructor fills the grid row by
 * row and rejects any string not exactly size squared long. rotate turns the letters a quarter
 * turn into a new array.
 */
package words.engine;

import java.io.Serializable;

public class LetterGrid implements Serializable {

	private static final long serialVersionUID = 2224077589964481548L;

	public final int size;
	private final int cellCount;
	private int emptyCells;
	private Character[] cells;

	public LetterGrid(int size) {
		this.size = size;
		this.cellCount = size * size;
		this.emptyCells = cellCount;
		this.cells = new Character[cellCount];
	}

	/**
	 * Fill it with the given letters, row by row
	 * 
	 * @param size
	 * @param letters
	 */
	public LetterGrid(int size, String letters) {
		this(size);
		if (letters.length() != cellCount) {
			throw new IllegalArgumentException("String length has to be " + cellCount);
		}
		for (int i = 0; i < cellCount; i++) {
			setCell(i % size, i / size, letters.charAt(i));
		}
	}

	public Character getCell(int x, int y) {
		return cells[y * size + x];
	}

	public void rotate() {
		Character[] newCells = new Character[cellCount];
		for (int x = 0; x < size; x++) {
			for (int y = 0; y < size; y++) {
				// Cell (x, y) moves to (size - y - 1, x). With size 3, (0, 0) goes to (2, 0), the
				// same turn that BitGrid.rotate applies.
				newCells[x * size + size - y - 1] = cells[y * size + x];
			}
		}
		cells = newCells;
	}

	public void setCell(int x, int y, Character letter) {
		int index = y * size + x;
		if (cells[index] == null) {
			emptyCells--;
		}
		cells[index] = letter;
	}
}
