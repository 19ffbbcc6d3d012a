/*
 * A serializable letter grid whose words are held as one comma-separated string, with the item
 * format given by wordFormat. retrieveHashes and retrieveWordsWithCoords split that string. Each
 * first checks that the stored format matches the one it parses.
 */
package words2.common.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LetterGridDto implements Serializable {

	public long id;
	
	public int size;
	
	public String letters;
	
	public LetterGridWordFormatDto wordFormat;
	
	public String words;
	
	public int totalScore;
	
	public LetterGridDto() {
	}
	
	public LetterGridDto(long id, int size, String letters, LetterGridWordFormatDto wordFormat, String words, int totalScore) {
		this.id = id;
		this.size = size;
		this.letters = letters;
		this.wordFormat = wordFormat;
		this.words = words;
		this.totalScore = totalScore;
	}
	
	private List<String> getStringItems(LetterGridWordFormatDto wordFormat) {
		if (this.wordFormat != wordFormat) {
			// A format mismatch throws IllegalArgumentException instead of parsing the items in
			// the wrong shape.
			throw new IllegalArgumentException("Word format: " + this.wordFormat + " expected: " + wordFormat);
		}
		List<String> retval = new ArrayList<String>();
		// String.split drops trailing empty items, and an empty words string yields a single empty
		// item.
		for (String item : words.split(",")) {
			retval.add(item);
		}
		return retval;
	}
	
	public List<String> retrieveHashes() {
		return this.getStringItems(LetterGridWordFormatDto.HASH);
	}
	
	public Map<String, String> retrieveWordsWithCoords() {
		List<String> items = this.getStringItems(LetterGridWordFormatDto.WORD_WITH_COORDS);
		Map<String, String> retval = new HashMap<String, String>();
		for (String item : items) {
			String[] pair = item.split(":");
			// Each item splits at ':' into a word key and a coordinates value, so "w:c" maps w to
			// c. If a word is repeated, it keeps the coordinates of its last occurrence.
			retval.put(pair[0], pair[1]);
		}
		return retval;
	}
}
