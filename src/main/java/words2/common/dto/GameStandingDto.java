/*
 * A serializable list of game plays under an id. The final list starts empty and is filled by
 * callers.
 */
package words2.common.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GameStandingDto implements Serializable {
	
	public long id;
	
	public final List<GamePlayDto> gamePlays = new ArrayList<GamePlayDto>();
	
	public GameStandingDto() {
	}
	
	public GameStandingDto(long id) {
		this.id = id;
	}
}
