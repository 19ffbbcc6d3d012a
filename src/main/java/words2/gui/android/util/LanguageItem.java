/*
 * Pairs a language with its display label. toString returns the label, which is the text adapters
 * such as ArrayAdapter show.
 */
package words2.gui.android.util;

import words2.common.dto.LanguageDto;

public class LanguageItem {
    public final LanguageDto language;
    public final String label;

    public LanguageItem(final int position, final LanguageDto language, final String label) {
        this.language = language;
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
