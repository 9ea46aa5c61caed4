/*
 * Replaces random placeholders whose value part is a length or bound with freshly generated text:
 * mixed-case, lowercase or uppercase letters, digits, uppercase letters with digits, or a random
 * integer. Each key parses its value with Integer.parseInt and leaves the placeholder as it is
 * when parsing fails. New values are generated on every call.
 */
package com.jallazo.spigot.lib.placeholders.replacers;

import com.jallazo.spigot.lib.params.Params;
import com.jallazo.spigot.lib.placeholders.PlaceholderValue;

import java.util.Random;
import java.util.stream.IntStream;

public class RandomReplacer extends BasePlaceholderReplacer {

	private final String ALPHABET_LOWERCASE = "abcdefghijklmnopqrstuvwxyz";
	private final String ALPHABET_UPPERCASE = ALPHABET_LOWERCASE.toUpperCase();
	private final String ALPHABET = ALPHABET_LOWERCASE + ALPHABET_UPPERCASE;
	private final String NUMERIC = "0123456789";
	/**
	 * ALPHANUMERIC holds only the 26 uppercase letters and the 10 digits, 36 characters in all,
	 * with no lowercase letters.
	 */
	private final String ALPHANUMERIC = ALPHABET_UPPERCASE + NUMERIC;
	
	public RandomReplacer() {
        super("random", true, true);
    }

	@Override
	public String handleReplace(String original, Params params) {	
		/*
		 * Alphabetical
		 */
		
		original = strReplace(original, "alphabet", new PlaceholderValue() {
			@Override
			public String handleReplace(String original, String key, String value) {
				try {
					// A value of "8" yields eight letters drawn from the 52-letter set, while
					// "abc" throws and falls through to the catch.
					int n = Integer.parseInt(value);
					return original.replace(key, generateRandom(ALPHABET, n));
				} catch (NumberFormatException e) {
					// Not a number, leave the placeholder unchanged
				}
				
				return original;
			}
		});

		original = strReplace(original, "alphabet_lowercase", new PlaceholderValue() {
			@Override
			public String handleReplace(String original, String key, String value) {
				try {
					int n = Integer.parseInt(value);
					return original.replace(key, generateRandom(ALPHABET_LOWERCASE, n));
				} catch (NumberFormatException e) {
					// Not a number, leave the placeholder unchanged
				}
				
				return original;
			}
		});
		
		original = strReplace(original, "alphabet_uppercase", new PlaceholderValue() {
			@Override
			public String handleReplace(String original, String key, String value) {
				try {
					int n = Integer.parseInt(value);
					return original.replace(key, generateRandom(ALPHABET_UPPERCASE, n));
				} catch (NumberFormatException e) {
					// Not a number, leave the placeholder unchanged
				}
				
				return original;
			}
		});
		
		original = strReplace(original, "alphanumeric", new PlaceholderValue() {
			@Override
			public String handleReplace(String original, String key, String value) {
				try {
					int n = Integer.parseInt(value);
					return original.replace(key, generateRandom(ALPHANUMERIC, n));
				} catch (NumberFormatException e) {
					// Not a number, leave the placeholder unchanged
				}
				
				return original;
			}
		});
		
		original = strReplace(original, "numeric", new PlaceholderValue() {
			@Override
			public String handleReplace(String original, String key, String value) {
				try {
					int n = Integer.parseInt(value);
					return original.replace(key, generateRandom(NUMERIC, n));
				} catch (NumberFormatException e) {
					// Not a number, leave the placeholder unchanged
				}
				
				return original;
			}
		});
		
		original = strReplace(original, "number", new PlaceholderValue() {
			@Override
			public String handleReplace(String original, String key, String value) {
				try {
					int n = Integer.parseInt(value);
					// nextInt(n) returns 0 to n-1, so a value of "6" yields 0 through 5. A zero or
					// negative bound throws IllegalArgumentException, and catching that type also
					// covers the NumberFormatException from parsing.
					return original.replace(key, String.valueOf(new Random().nextInt(n)));
				} catch (IllegalArgumentException e) {
					// Not a positive number, leave the placeholder unchanged
				}
				
				return original;
			}
		});

		return original;
	}

	private String generateRandom(String alphabet, int n) {
		return generateRandom(alphabet.toCharArray(), n);
	}
	
	/**
	 * Each character is picked independently from the array using a new Random, and reduce
	 * concatenates the one-character strings; a zero or negative n makes the range empty, so the
	 * result is "".
	 */
	private String generateRandom(char[] alphabet, int n) {
		Random r = new Random();
		return IntStream.range(0, n)
				.mapToObj(e -> String.valueOf(alphabet[r.nextInt(alphabet.length)]))
				.reduce("", (a, c) -> a + c);
	}

}
