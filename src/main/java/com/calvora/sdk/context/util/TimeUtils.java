/*
 * Current time in whole seconds: integer division drops the milliseconds before the cast to int.
 */
package com.calvora.sdk.context.util;

public class TimeUtils {

	public static int currentTimeSeconds() {
		return (int) (System.currentTimeMillis() / 1000L);
	}
}
