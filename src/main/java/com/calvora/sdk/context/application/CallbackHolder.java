package com.calvora.sdk.context.application;

import android.util.Log;

public class CallbackHolder {
	public static final String DEFAULT_MESSAGE = "";
	public static final String DEFAULT_CODE = "";
	public String title;
	
	public String[] labels;
	public String pageUrl;

	public CallbackHolder() {
		pageUrl = "";
		title = "";
		labels = new String[] { "", "" };
	}

	public void logCallback(int code) {
		Log.i("game.sdk.", (new StringBuilder("----callback--------")).append(
				code).toString());
	}
}
