/*
 * Every public method works on the static state set up by initAccountDb: the database helper and
 * the in-memory list. saveAccount keeps the list in step with the table by replacing an account's
 * row and moving it to the front of the list. Look-ups and the type filters only read the list,
 * and the lists they return hold the same LoginInfo objects. saveAccount also writes the current
 * suid, token and user name to PrefsStore, so initAccountDb and PrefsStore.setContext must both
 * have run first.
 */
package com.calvora.sdk.context.util;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calvora.sdk.context.account.LoginInfo;
import com.calvora.sdk.context.account.LoginInfoContract;
import com.calvora.sdk.context.codec.CryptoUtil;
import com.calvora.sdk.context.db.GameDbHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Accounts that logged in on this device: GameDbHelper's userinfo table, newest login first, and
 * the same list in memory. Passwords are kept encrypted with CryptoUtil.DEFAULT_KEY.
 */
public class AccountStore {
	/**
	 * The writable database opened by initAccountDb; the queries, deletes and inserts in this
	 * class go through dbHelper instead.
	 */
	public static SQLiteDatabase accountDb;
	private static GameDbHelper dbHelper;
	private static final List<LoginInfo> accounts = new ArrayList<LoginInfo>();

	public static void initAccountDb(Activity activity) {
		// The previous helper is closed before a new one opens, and the list is rebuilt from the
		// table on every call.
		if (dbHelper != null) {
			dbHelper.close();
		}
		// Using the application context keeps the helper from holding on to the activity.
		dbHelper = new GameDbHelper(activity.getApplicationContext());
		accountDb = dbHelper.getWritableDatabase();
		accounts.clear();
		// Columns are looked up by name for every row; a null cursor leaves the list empty.
		Cursor cursor = dbHelper.query(LoginInfoContract.TABLE_NAME, null, null, null, null,
				LoginInfoContract.DEFAULT_SORT_ORDER);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				LoginInfo info = new LoginInfo();
				info.setUserName(cursor.getString(cursor.getColumnIndex(LoginInfoContract.Columns.USER_NAME)));
				info.setPwd(cursor.getString(cursor.getColumnIndex(LoginInfoContract.Columns.PWD)));
				info.setSuid(cursor.getString(cursor.getColumnIndex(LoginInfoContract.Columns.SUID)));
				info.setVerifyToken(cursor.getString(cursor.getColumnIndex(LoginInfoContract.Columns.VERIFY_TOKEN)));
				info.setLoginType(cursor.getInt(cursor.getColumnIndex(LoginInfoContract.Columns.LOGIN_TYPE)));
				info.setTimestamp(cursor.getInt(cursor.getColumnIndex(LoginInfoContract.Columns.TIME_STAMP)));
				accounts.add(info);
			}
			cursor.close();
		}
	}

	/**
	 * Saves the account of a successful login answer ({"data":{suid, verifyToken, userName,
	 * timestamp, hadBind}}) as the newest one and makes it the current login in PrefsStore.
	 * mode is the login type (LoginInfo.TYPE_*). An account already saved keeps its type and
	 * password on a token login (TYPE_AUTO), and an account-and-password one (TYPE_ACCOUNT)
	 * keeps them when it binds a phone (TYPE_PHONE); an empty password keeps the saved one.
	 */
	public static LoginInfo saveAccount(JSONObject response, String pwd, int mode, int accountType) {
		JSONObject data = response.optJSONObject("data");
		LoginInfo info = new LoginInfo();
		info.setSuid(JsonUtil.optString(data, LoginInfo.SUID));
		info.setVerifyToken(JsonUtil.optString(data, LoginInfo.VERIFY_TOKEN));
		info.setUserName(JsonUtil.optString(data, LoginInfo.USER_NAME));
		// When data is missing, the text fields are empty, the numbers are 0, and the account is
		// still saved.
		info.setTimestamp(data == null ? 0 : data.optInt(LoginInfo.TIMESTAMP));
		info.setHadBind(data == null ? 0 : data.optInt("hadBind"));
		info.setLoginAccountType(accountType);
		LoginInfo saved = findByOpenId(info.getSuid());
		// For example, a token login (TYPE_AUTO) of an account saved as TYPE_ACCOUNT keeps
		// TYPE_ACCOUNT and the saved password whatever pwd is. A phone login of an account saved
		// as TYPE_PHONE does not keep: a non-empty pwd is encrypted and stored, and an empty one
		// falls back to the saved password.
		boolean keep = saved != null && (mode == LoginInfo.TYPE_AUTO
				|| mode == LoginInfo.TYPE_PHONE && saved.getLoginType() == LoginInfo.TYPE_ACCOUNT);
		info.setLoginType(keep ? saved.getLoginType() : mode);
		// If encryption throws, the password stays unset for this account; it does not fall back
		// to the saved one.
		if (!keep && pwd != null && pwd.length() > 0) {
			try {
				info.setPwd(CryptoUtil.encrypt(CryptoUtil.DEFAULT_KEY, pwd));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (saved != null) {
			info.setPwd(saved.getPwd());
		}

		// Deleting before inserting replaces any earlier row for this suid, so a save never leaves
		// two rows for it, and LOGIN_TIME becomes the time of this save.
		dbHelper.delete(LoginInfoContract.TABLE_NAME, LoginInfoContract.Columns.SUID + "=?", new String[]{info.getSuid()});
		ContentValues values = new ContentValues();
		values.put(LoginInfoContract.Columns.USER_NAME, info.getUserName());
		values.put(LoginInfoContract.Columns.PWD, info.getPwd());
		values.put(LoginInfoContract.Columns.SUID, info.getSuid());
		values.put(LoginInfoContract.Columns.VERIFY_TOKEN, info.getVerifyToken());
		values.put(LoginInfoContract.Columns.LOGIN_TYPE, info.getLoginType());
		values.put(LoginInfoContract.Columns.TIME_STAMP, info.getTimestamp());
		values.put(LoginInfoContract.Columns.LOGIN_TIME, System.currentTimeMillis());
		dbHelper.insert(LoginInfoContract.TABLE_NAME, values);
		// saved is the very instance held in the list, so remove finds it by reference. The new
		// info then goes to index 0.
		if (saved != null) {
			accounts.remove(saved);
		}
		accounts.add(0, info);

		// These writes make this account the current one in PrefsStore and mark the auth as
		// effective.
		PrefsStore.putString(LoginInfo.SUID, info.getSuid());
		PrefsStore.putString(LoginInfo.VERIFY_TOKEN, info.getVerifyToken());
		PrefsStore.putString(LoginInfo.USER_NAME, info.getUserName());
		PrefsStore.putBoolean(LoginInfo.AUTH_EFFECTIVE, true);
		return info;
	}

	public static LoginInfo findByOpenId(String suid) {
		for (LoginInfo info : accounts) {
			// The first match in list order wins, which is the newest login; the method returns
			// null when nothing matches.
			if (info.getSuid().equals(suid)) {
				return info;
			}
		}
		return null;
	}

	public static void removeAccount(LoginInfo info) {
		// Only the in-memory list changes; the table row stays and comes back on the next
		// initAccountDb.
		accounts.remove(info);
	}

	public static int getAccountCount() {
		return accounts.size();
	}

	/**
	 * A new list that callers may change freely; its LoginInfo objects are shared with the store.
	 */
	public static List<LoginInfo> getAccountsCopy() {
		return new ArrayList<LoginInfo>(accounts);
	}

	public static List<LoginInfo> getAccountLogins() {
		return getAccountsByType(LoginInfo.TYPE_ACCOUNT);
	}

	public static List<LoginInfo> getPhoneLogins() {
		return getAccountsByType(LoginInfo.TYPE_PHONE);
	}

	/**
	 * List order is kept, so each filtered list is also newest first.
	 */
	private static List<LoginInfo> getAccountsByType(int type) {
		List<LoginInfo> result = new ArrayList<LoginInfo>();
		for (LoginInfo info : accounts) {
			if (info.getLoginType() == type) {
				result.add(info);
			}
		}
		return result;
	}
}
