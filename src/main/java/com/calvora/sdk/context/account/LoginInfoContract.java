/*
 * Constants for the userinfo table as exposed through a content provider: authority, content URI,
 * URI match codes, MIME types, default sort order and column names. The column names match the
 * literals GameDbHelper.onCreate uses in its CREATE TABLE statement.
 */
package com.calvora.sdk.context.account;

import android.net.Uri;

public class LoginInfoContract {
	public static final int VERSION = 1;
	public static final String TABLE_NAME = "userinfo";
	public static final String AUTHORITY = "com.calvora.sdk.provider.LoginInfoProvider";
	public static final Uri CONTENT_URI = Uri
			.parse("content://com.calvora.sdk.provider.LoginInfoProvider/userinfo");
	public static final int MATCH_ITEMS = 1;
	public static final int MATCH_ITEM_ID = 2;
	public static final String MIME_TYPE_ITEM = "vnd.android.cursor.item/vnd.com.uwan.sdk.provider.userinfo";
	public static final String MIME_TYPE_DIR = "vnd.android.cursor.dir/vnd.com.uwan.sdk.provider.userinfo";
	/**
	 * Newest login first, by the logintime column.
	 */
	public static final String DEFAULT_SORT_ORDER = "logintime DESC";

	/**
	 * Columns is a non-static inner class, but its fields are compile-time constants, so they are
	 * read without any instance.
	 */
	public class Columns {
		public static final String ID = "_id";
		public static final String USER_NAME = "userName";
		public static final String PWD = "pwd";
		public static final String SUID = "suid";
		public static final String TIME_STAMP = "time_stamp";
		public static final String VERIFY_TOKEN = "verifyToken";
		public static final String REG_TIME = "regtime";
		public static final String LOGIN_TIME = "logintime";
		public static final String LOGIN_TYPE = "logintype";

		public Columns() {
		}
	}
}
