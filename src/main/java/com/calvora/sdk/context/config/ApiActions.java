/*
 * Action name strings for the authentication API, covering init, the login kinds, temporary and
 * registered accounts, binding, player reports, news, SMS codes and password recovery.
 */
package com.calvora.sdk.context.config;

/**
 * 认证接口的action名称
 *
 */
public class ApiActions {
	public static final String INIT = "init";
	public static final String LOGIN = "login";
	public static final String AUTO_LOGIN = "autoLogin";
	public static final String PHONE_LOGIN = "phoneLogin";
	public static final String TEMPORARY = "temporary";
	public static final String REGISTER = "register";
	/**
	 * Spelling and case vary, e.g. bindaccount versus autoLogin, so keep each string exact.
	 */
	public static final String BIND_ACCOUNT = "bindaccount";
	public static final String BIND_PHONE = "bindphone";
	public static final String REPORT_PLAYER = "reportPlayer";
	public static final String ONLINE = "online";
	public static final String GET_NEWS = "getNews";
	public static final String SMS_CODE = "smscode";
	public static final String FIND_PWD = "findpwd";
}
