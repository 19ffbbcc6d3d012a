/*
 * A serializable map, under an id, from a score to the number of players counted for it. The map
 * starts empty.
 */
package words2.common.dto;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class LetterGridScoreDistributionDto implements Serializable {

	public long id;
	
	public Map<Integer, Integer> numberOfPlayersForScore = new HashMap<Integer, Integer>();
	
	public LetterGridScoreDistributionDto() {
	}
	
	public LetterGridScoreDistributionDto(long id) {
		this.id = id;
	}
}
