/*
 * Converts user ids to and from their display form. formatId zero-pads to nine digits, prefixes
 * '#' and puts a dash between groups of three counted from the right, while parseId strips
 * whitespace, '#' and '-' before parsing.
 */
package words2.gui.android.util;

import java.util.Locale;

public class UserIdFormat {

    public static Long parseId(String text) {
        String value = text.replaceAll("[\\s#-]", "");
        try {
            // Text that is not a number, or one too large for a long, gives null instead of an
            // exception.
            return Long.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static String formatId(long userId) {
        String digits = String.format(Locale.US,"%09d", userId);
        StringBuilder sb = new StringBuilder();
        sb.append("#");
        for (int i = 0; i < digits.length(); i++) {
            sb.append(digits.charAt(i));
            if (i != digits.length() - 1) {
                // 12345 pads to "000012345" and becomes "#000-012-345"; a ten-digit id starts with
                // a single-digit group.
                if ((digits.length() - i) % 3 == 1) {
                    sb.append('-');
                }
            }
        }
        return sb.toString();
    }

}
