/*
 * Lists the two game modes, instant play and live.
 */
package words2.common.dto;

public enum GameTypeDto {
	INSTANT_PLAY, 
	LIVE
}
