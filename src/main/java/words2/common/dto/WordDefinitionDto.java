/*
 * A serializable single definition of a word, with its part of speech and attribution text, all
 * set together by the full constructor.
 */
package words2.common.dto;

import java.io.Serializable;

public class WordDefinitionDto implements Serializable {

	public String word;
	
	public String definition;
	
	public String partOfSpeech;
	
	public String attributionText;
	
	public WordDefinitionDto() {
	}
		
	public WordDefinitionDto(String word, String definition, String partOfSpeech, String attributionText) {
		this.word = word;
		this.definition = definition;
		this.partOfSpeech = partOfSpeech;
		this.attributionText = attributionText;
	}
}
