/*
 * Serializable snapshot of a game session: game and play data, found and unaccepted words, elapsed
 * milliseconds and move count.
 */
package words2.gui.android.activity.game

import java.io.Serializable

import words2.common.dto.GameDto
import words2.common.dto.GamePlayDto

class GameState(
        val game: GameDto,
        val gamePlay: GamePlayDto,
        val unacceptedWords: Set<String>,
        val foundWords: Set<String>,
        val elapsedMillis: Long,
        val moveCount: Int,
) : Serializable
