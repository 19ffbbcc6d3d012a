/*
 * A serializable per-word statistics map for an id, keyed by word string, together with a game
 * count. The map starts empty.
 */
package words2.common.dto;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class LetterGridWordsStatisticsDto implements Serializable {
	
	public long id;
	
	public Map<String, WordStatsDto> wordStats = new HashMap<String, WordStatsDto>();

	public int numberOfGames;
	
	public LetterGridWordsStatisticsDto() {
	}
	
	public LetterGridWordsStatisticsDto(long id) {
		this.id = id;
	}
}
