/*
 * Holds a title, a message and two labels, all set non-null by the constructor, and writes a
 * callback code to the Android info log.
 */
package com.calvora.sdk.context.application;

import android.util.Log;

public class CallbackHolder {
	public static final String DEFAULT_MESSAGE = "";
	public static final String DEFAULT_CODE = "";
	public String message;
	
	public String[] labels;
	public String title;

	public CallbackHolder() {
		title = "";
		message = "";
		labels = new String[] { "", "" };
	}

	public void logCallback(int code) {
		Log.i("game.sdk.", "----callback--------" + code);
	}
}
