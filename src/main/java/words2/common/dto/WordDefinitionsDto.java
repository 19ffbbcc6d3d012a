/*
 * A serializable set of definitions for one word in one language, with a source attribution. The
 * definitions list starts empty and is filled after construction.
 */
package words2.common.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WordDefinitionsDto implements Serializable {
	
	public LanguageDto language;
	
	public String word;
	
	public List<WordDefinitionDto> definitions = new ArrayList<WordDefinitionDto>();
	
	public String sourceAttribution;
	
	public WordDefinitionsDto() {
	}
		
	public WordDefinitionsDto(LanguageDto language, String word) {
		this.language = language;
		this.word = word;
	}
}
