/*
 * A serializable carrier for an id with a list of words to add and a list of words to remove. The
 * no-argument constructor starts with empty lists, while the other constructor stores the given
 * lists as passed.
 */
package words2.common.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DictionarySuggestionsDto implements Serializable {
	
	public long id;
	
	public List<String> wordsToAdd = new ArrayList<String>();
	
	public List<String> wordsToRemove = new ArrayList<String>();
	
	public DictionarySuggestionsDto() {
	}
	
	public DictionarySuggestionsDto(long id, List<String> wordsToAdd, List<String> wordsToRemove) {
		this.id = id;
		this.wordsToAdd = wordsToAdd;
		this.wordsToRemove = wordsToRemove;
	}
}
