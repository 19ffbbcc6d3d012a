package words2.gui.android.activity.gameover

import java.io.Serializable

import words2.common.dto.GamePlayDto
import words2.common.dto.LanguageDto
import words2.common.dto.LetterGridDto

/**
 * Serializable so it can be passed in a Bundle; roomId and gamePlay may be null.
 */
class GameOverData(
        val gameId: Long,
        val score: Int,
        val roomId: Long?,
        val language: LanguageDto,
        val letterGrid: LetterGridDto,
        val hintsUsed: Int,
        val gamePlay: GamePlayDto?,
        val unacceptedWords: Set<String>,
        val durationSeconds: Int,
) : Serializable
