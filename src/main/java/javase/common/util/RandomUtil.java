package javase.common.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class RandomUtil {
	
	private static final String UPPERCASE_ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	private static final String LOWERCASE_ALPHABET = UPPERCASE_ALPHABET.toLowerCase();
	private static final String ALPHANUMERIC = UPPERCASE_ALPHABET + LOWERCASE_ALPHABET + "0123456789";  
	
	/**
	 * Seeded from the clock, so two instances started in the same millisecond would produce the
	 * same sequence.
	 */
	private static Random random = new Random(System.currentTimeMillis());

	/**
	 * Returns the random number generator for randomizing things.
	 * @return random number generator
	 */
	public static Random getRandom() {
		return random;
	}
	
	/**
	 * Shuffles a list. Does not change the original list.
	 * @param list
	 * @return shuffled list
	 */
	public static <T> List<T> shuffle(List<T> list) {
		// Shuffling a copy leaves the caller's list untouched; an empty list yields an empty
		// result.
		List<T> result = new ArrayList<T>(list);
		Collections.shuffle(result, random);
		return result;
	}
}
