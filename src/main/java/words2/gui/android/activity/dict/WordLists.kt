/*
 * Serializable holder pairing a language with its accepted and unaccepted word sets.
 */
package words2.gui.android.activity.dict

import java.io.Serializable

import words2.common.dto.LanguageDto

class WordLists(
        id: Long,
        val language: LanguageDto,
        val acceptedWords: Set<String>,
        val unacceptedWords: Set<String>
) : Serializable
