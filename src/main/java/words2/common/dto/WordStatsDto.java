/*
 * A serializable count of how often a word was found.
 */
package words2.common.dto;

import java.io.Serializable;

public class WordStatsDto implements Serializable {
	
	public int found;

	public WordStatsDto() {
	}
}
