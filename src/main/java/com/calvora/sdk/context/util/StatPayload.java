/*
 * Joins maker, model, Android release and SDK version as maker model;Android release;sdk version,
 * reading Build on every call.
 */
package com.calvora.sdk.context.util;

import android.os.Build;

import com.calvora.sdk.context.config.AppConfig;

/**
 * The short device description sent with every request and the analytics config request.
 */
public class StatPayload {

	public static String collectExtraInfo() {
		return Build.MANUFACTURER + " " + Build.MODEL + ";Android " + Build.VERSION.RELEASE
				+ ";sdk " + AppConfig.SDK_VERSION;
	}
}
