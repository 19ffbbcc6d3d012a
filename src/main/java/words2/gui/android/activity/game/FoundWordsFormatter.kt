/*
 * Builds HTML listing found words in bold uppercase, opening a group with a small colored length
 * label whenever a word's length differs from the previous word's.
 */
package words2.gui.android.activity.game

import commons.android.util.ColorUtils
import words2.common.dto.LanguageDto
import words2.gui.android.util.LanguageInfo
import words2.gui.android.util.UiHelper

object FoundWordsFormatter {

    private fun StringBuilder.appendSpacer(): StringBuilder {
        this.append("<small><small> </small></small>")
        return this
    }

    private fun StringBuilder.appendBoldWord(word: String): StringBuilder {
        this.run {
            append("<b>")
            append(word)
            append("</b>")
        }

        return this
    }

    fun formatFoundWords(foundWords: Set<String>, language: LanguageDto): String {
        // Label color is the first palette color with its value adjusted by 30, written as hex.
        val colorStr = ColorUtils.adjustValue(UiHelper.getPalette1Color(0), 30.0f)
                .let { ColorUtils.toHex(it) }
        var lastWordLength = 0
        val html = buildString {
            for (word in foundWords) {
                val wordLength = word.length
                // Grouping follows the set's iteration order: CAT, DOG, HORSE gives labels 3 and
                // 5, while CAT, HORSE, DOG gives 3, 5 and 3.
                if (lastWordLength == 0 || wordLength != lastWordLength) {
                    // Groups are separated by a space, with none before the first label.
                    if (this.isNotEmpty()) append(" ")
                    append("<small><small>")
                    append("<b><font color='#").append(colorStr).append("'>")
                    append(wordLength)
                    append("</font></b>&#xA0;")
                    append("</small></small>")
                    lastWordLength = wordLength
                } else {
                    appendSpacer()
                }

                // Case mapping uses the game language's locale.
                appendBoldWord(word.uppercase(LanguageInfo.getLocale(language)))
            }
        }

        return html.toString()
    }
}
