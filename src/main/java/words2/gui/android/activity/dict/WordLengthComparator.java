/*
 * Orders words longest first and breaks ties in length with the collator of the game language,
 * using one shared instance.
 */
package words2.gui.android.activity.dict;

import java.text.Collator;
import java.util.Comparator;

import words2.gui.android.Words2Application;
import words2.gui.android.util.LanguageInfo;

class WordLengthComparator implements Comparator<String> {
	static final WordLengthComparator instance = new WordLengthComparator();
	private final Collator collator = LanguageInfo.getCollator(Words2Application.getPreferences().getGameLanguage());

	private WordLengthComparator() {

	}

	@Override
	public int compare(String lhs, String rhs) {
		// For example, apple against cat returns 3 - 5 = -2, so apple sorts first.
		if (lhs.equals(rhs)) return 0;
		else if (lhs.length() == rhs.length()) return collator.compare(lhs, rhs);
		else return rhs.length() - lhs.length();
	}
}
