/*
 * Orders strings with the collator for the game language in preferences, optionally putting
 * shorter strings first; null sorts before any string.
 */
package words2.gui.android.activity.game;

import java.text.Collator;
import java.util.Comparator;

import words2.gui.android.Words2Application;
import words2.gui.android.util.LanguageInfo;

class LocaleStringComparator implements Comparator<String> {
	private final Collator collator;
	private final boolean lengthFirst;

	public LocaleStringComparator(boolean lengthFirst) {
		this.lengthFirst = lengthFirst;
		// The collator is fetched once, so a language change made later does not affect this
		// instance.
		this.collator = (LanguageInfo.getCollator(Words2Application.getPreferences().getGameLanguage()));
	}

	@Override
	public int compare(String lhs, String rhs) {
		// This identity check also covers two nulls.
		if (lhs == rhs) {
			return 0;
		} else if (lhs == null) {
			return -1;
		} else if (rhs == null) {
			return 1;
		} else {
			if(this.lengthFirst) {
				if (lhs.length() != rhs.length()) {
					// For example, "cat" against "horse" gives 3 - 5 = -2. Collation decides only
					// between strings of equal length.
					return lhs.length() - rhs.length();
				}
			}
			return collator.compare(lhs, rhs);
		}
	}
}
