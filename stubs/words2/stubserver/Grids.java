// Stand-in for the game's server, written for this project's tests and start command: draws letter grids
// so that words of the small lists beside this file (words_<language>.txt) can be traced on them, and finds
// every listed word on a grid with the project's own words.engine classes.
package words2.stubserver;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;

import words.engine.BitGrid;
import words.engine.LetterGrid;
import words2.common.dto.LanguageDto;

final class Grids {
	private static final Map<LanguageDto, List<String>> lists = new EnumMap<>(LanguageDto.class);

	/** A language's word list, from the classpath or else from stubs/ under the working directory. */
	static synchronized List<String> words(LanguageDto language) {
		return lists.computeIfAbsent(language, l -> {
			Path file = Path.of("stubs/words2/stubserver/words_" + l + ".txt");
			try (InputStream in = Grids.class.getResourceAsStream(file.getFileName().toString())) {
				if (in == null && !Files.exists(file)) throw new IllegalArgumentException("No word list for language " + l);
				String text = new String(in != null ? in.readAllBytes() : Files.readAllBytes(file), StandardCharsets.UTF_8);
				return List.of(text.trim().split("\\s+"));
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		});
	}

	/** Letters, row by row, of a size x size grid: listed words laid on random paths until it is full, gaps filled at random. */
	static String draw(List<String> words, int size, Random random) {
		char[] cells = new char[size * size];
		List<String> pool = new ArrayList<>(words);
		Collections.shuffle(pool, random);
		for (String word : pool) {
			if (new String(cells).indexOf(0) < 0) break;
			for (int start = 0, offset = random.nextInt(cells.length); start < cells.length && word.length() <= cells.length; start++) {
				char[] copy = cells.clone();
				if (place(copy, size, word, 0, (start + offset) % cells.length, new boolean[cells.length], random) && !Arrays.equals(copy, cells)) {
					cells = copy;
					break;
				}
			}
		}
		String letters = String.join("", words);
		for (int i = 0; i < cells.length; i++) {
			if (cells[i] == 0) cells[i] = letters.charAt(random.nextInt(letters.length()));
		}
		return new String(cells);
	}

	private static boolean place(char[] cells, int size, String word, int index, int cell, boolean[] used, Random random) {
		char old = cells[cell];
		if (used[cell] || (old != 0 && old != word.charAt(index))) return false;
		cells[cell] = word.charAt(index);
		used[cell] = true;
		if (index == word.length() - 1) return true;
		List<Integer> next = new ArrayList<>();
		for (int n = 0; n < cells.length; n++) {
			if (n != cell && Math.abs(n % size - cell % size) <= 1 && Math.abs(n / size - cell / size) <= 1) next.add(n);
		}
		Collections.shuffle(next, random);
		for (int n : next) {
			if (place(cells, size, word, index + 1, n, used, random)) return true;
		}
		cells[cell] = old;
		used[cell] = false;
		return false;
	}

	/** Every listed word traceable on the grid (neighbours incl. diagonals, each cell once), with BitGrid's move string. */
	static Map<String, String> find(List<String> words, int size, String letters) {
		LetterGrid grid = new LetterGrid(size, letters);
		BitGrid path = new BitGrid(size);
		Map<String, String> found = new LinkedHashMap<>();
		for (String word : words) {
			for (int i = 0; i < size * size && !found.containsKey(word); i++) {
				if (!trace(grid, path, word, 0, i % size, i / size)) continue;
				StringBuilder coords = new StringBuilder();
				for (int[] move : path.getMoves(new ArrayList<>())) coords.append(move[0]).append(move[1]);
				found.put(word, coords.toString());
				path.clear();
			}
		}
		return found;
	}

	private static boolean trace(LetterGrid grid, BitGrid path, String word, int index, int x, int y) {
		if (x < 0 || y < 0 || x >= grid.size || y >= grid.size || path.isSet(x, y) || grid.getCell(x, y) != word.charAt(index)) return false;
		path.addMove(x, y);
		if (index == word.length() - 1) return true;
		for (int d = 0; d < 9; d++) {
			if (d != 4 && trace(grid, path, word, index + 1, x + d % 3 - 1, y + d / 3 - 1)) return true;
		}
		path.undoMove();
		return false;
	}
}
