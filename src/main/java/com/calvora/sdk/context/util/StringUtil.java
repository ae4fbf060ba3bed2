/*
 * Static checks on form input using precompiled patterns. matches() requires the whole text to
 * fit, so a 12-digit number or one with a trailing letter fails the phone check.
 */
package com.calvora.sdk.context.util;

import java.util.regex.Pattern;

/**
 * Input checks of the login and register forms.
 */
public class StringUtil {
	// Mainland mobile numbers: 11 digits starting with 13 to 19.
	private static final Pattern PHONE = Pattern.compile("1[3-9]\\d{9}");
	// Printable ASCII without the space: letters, digits and symbols.
	private static final Pattern PASSWORD = Pattern.compile("[\\x21-\\x7E]+");

	public static boolean isPhoneNumber(String text) {
		return text != null && PHONE.matcher(text).matches();
	}

	public static boolean isValidPhone(String text) {
		return isPhoneNumber(text);
	}

	/**
	 * True at the first Han character, or the first symbol or supplementary character an emoji
	 * is made of.
	 */
	public static boolean hasChineseOrEmoji(String text) {
		// Walks the text by code point, so a surrogate pair is one step. Any supplementary code
		// point counts, including Han characters outside the basic plane. A null text throws.
		for (int i = 0; i < text.length(); ) {
			int cp = text.codePointAt(i);
			if (Character.UnicodeScript.of(cp) == Character.UnicodeScript.HAN
					|| Character.isSupplementaryCodePoint(cp)
					|| Character.getType(cp) == Character.OTHER_SYMBOL) {
				return true;
			}
			i += Character.charCount(cp);
		}
		return false;
	}

	public static boolean isValidPassword(String text) {
		// A null text throws. Empty text fails because the pattern needs at least one character,
		// and text with a space such as abc 123 fails on the space.
		return PASSWORD.matcher(text).matches();
	}
}
