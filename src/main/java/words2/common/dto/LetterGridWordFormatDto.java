package words2.common.dto;

//------------------------------------ IDL ------------------------------------------
//Words are delivered in multiple formats:
public enum LetterGridWordFormatDto {

	//Hashed words
	HASH, 
	//Unhashed words
	WORD,
	//Words with their coordinates, separated by ':'
	WORD_WITH_COORDS
}
