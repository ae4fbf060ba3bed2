/*
 * Key strings for values saved in the SDK's shared preferences, such as the first-init and
 * cancelled auto-login flags.
 */
package com.calvora.sdk.context.config;

/**
 * sp中使用的键名
 *
 */
public class PreferenceKeys {

	public static final String KEY_FIRST_INIT = "first_init_1";

	public static final String KEY_CANCEL_AUTOLOGIN = "cancel_autologin";

	public static final String KEY_TICP_NO_PROMPT = "ticp_no_yyy";

	public static final String KEY_WX_APP_ID = "wx_app_id";

}
