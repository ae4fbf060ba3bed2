/*
 * Both methods check for a null object first and pass explicit defaults, so callers never handle a
 * null object or a missing key themselves.
 */
package com.calvora.sdk.context.util;

import org.json.JSONObject;

/**
 * Reads of server answers that tolerate a null object or a missing key ("" and false).
 */
public class JsonUtil {

	public static String optString(JSONObject json, String key) {
		return json == null ? "" : json.optString(key, "");
	}

	public static boolean optBoolean(JSONObject json, String key) {
		return json != null && json.optBoolean(key, false);
	}
}
