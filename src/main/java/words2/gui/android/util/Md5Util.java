package words2.gui.android.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    /**
     * The hash under which a grid's word travels in LetterGridWordFormatDto.HASH, shared by the
     * server and the game's word check: two decimal digits of word length, a '0', the found-by
     * flags in the low bits of character 3 (bit i: the game's player i found the word), then the
     * digest of salt and word.
     */
    public static String wordHash(final String salt, final String word, final int foundByFlags) {
        // Word "cat" with flags 1 gives "03", "0", '1', then md5(salt + "cat"); flags above 9 give
        // non-digit chars, and words of 100+ chars give three length digits.
        return String.format(java.util.Locale.US, "%02d", word.length()) + "0" + (char) ('0' + foundByFlags) + md5(salt + word);
    }

    /**
     * Null input gives null; if MD5 is unavailable the result is "".
     */
    public static String md5(final String s) {
        if (s == null) return null;

        try {
            // Create MD5 Hash
            final MessageDigest digest = java.security.MessageDigest
                    .getInstance("MD5");
            // getBytes uses the platform charset, so non-ASCII words hash by that encoding.
            digest.update(s.getBytes());
            final byte[] messageDigest = digest.digest();

            // Create Hex String
            final StringBuilder hexString = new StringBuilder();
            for (final byte aMessageDigest : messageDigest) {
                final String h = Integer.toHexString(0xFF & aMessageDigest);
                // Pads single-digit bytes so each byte takes two hex chars, e.g. 0x0a becomes
                // "0a"; the result is 32 chars.
                if (h.length() == 1) hexString.append('0');
                hexString.append(h);
            }
            return hexString.toString();

        } catch (final NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
}
