/*
 * Lists the language codes used by games, rooms and statistics.
 */
package words2.common.dto;

public enum LanguageDto {
	en1,
	en2,
	hu,
	ru,
	es,
	da,
	nb,
	nn,
	no,
	sk,
	ro,
}
