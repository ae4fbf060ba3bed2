/*
 * Joins the parts with StringBuilder.append, so a null part adds the text null, then hashes the
 * UTF-8 bytes; md5Of("a", 1) hashes the text a1.
 */
package com.calvora.sdk.context.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Request signs: lowercase hex MD5 of the parts written one after another.
 */
public class Md5Util {

	public static String md5Of(Object... parts) {
		StringBuilder text = new StringBuilder();
		for (Object part : parts) {
			text.append(part);
		}
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(Charset.forName("utf-8")));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff maps each byte to 0 to 255, so it always prints two hex digits
				// (-1 becomes ff) and the result is 32 characters long.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
