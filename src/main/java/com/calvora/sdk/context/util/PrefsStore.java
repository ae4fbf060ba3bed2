/*
 * A thin static wrapper that opens the preference file through the stored context on every call
 * and writes each value with its own commit. DeviceInfo uses the same file name, so its
 * device_uuid key sits beside these values.
 */
package com.calvora.sdk.context.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.calvora.sdk.context.config.AppConfig;

/**
 * The SDK's SharedPreferences (AppConfig.CONFIG_PREF_NAME). setContext must run before any other
 * call; SdkController.init does it.
 */
public class PrefsStore {
	private static Context context;

	public static void setContext(Activity activity) {
		// Keeping the application context rather than the activity means the store does not hold
		// an activity after it is destroyed.
		context = activity.getApplicationContext();
	}

	private static SharedPreferences prefs() {
		return context.getSharedPreferences(AppConfig.CONFIG_PREF_NAME, Context.MODE_PRIVATE);
	}

	public static String getString(String key, String defValue) {
		return prefs().getString(key, defValue);
	}

	public static void putString(String key, String value) {
		// commit writes to disk before returning, blocking the calling thread meanwhile; its
		// success flag is ignored.
		prefs().edit().putString(key, value).commit();
	}

	public static boolean getBoolean(String key, boolean defValue) {
		return prefs().getBoolean(key, defValue);
	}

	public static void putBoolean(String key, boolean value) {
		prefs().edit().putBoolean(key, value).commit();
	}
}
