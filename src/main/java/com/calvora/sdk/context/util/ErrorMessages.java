/*
 * Looks the message up in AppConfig by the answer's code field, read as text; a null answer or a
 * missing code passes an empty string.
 */
package com.calvora.sdk.context.util;

import com.calvora.sdk.context.config.AppConfig;

import org.json.JSONObject;

/**
 * The user-facing message for a failed server answer.
 */
public class ErrorMessages {

	public static String getErrorMessage(JSONObject response) {
		return AppConfig.getErrorMessage(JsonUtil.optString(response, "code"));
	}
}
