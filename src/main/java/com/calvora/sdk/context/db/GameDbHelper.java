/*
 * Opens the SQLite database and creates one userinfo table on first use. It wraps insert, query,
 * update and delete so that any exception is logged and turned into a neutral return value instead
 * of propagating. Callers pass the table name and the SQL fragments; the helper adds no checks of
 * its own.
 */
package com.calvora.sdk.context.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class GameDbHelper extends SQLiteOpenHelper {
	public static final String LOG_TAG = "game.sdk.db";

	public GameDbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	public static final int DB_VERSION = 1;
	public static final String DB_NAME = "uw_game_sdk_db";

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Table and column names are repeated here as literals and must stay in step with
		// LoginInfoContract.
		String script = String
				.format("create table %s (%s int primary key, %s text,%s text, %s text, %s int8, %s text, %s text,%s int,%s int)",
						"userinfo", "_id", "userName", "pwd", "regtime",
						"logintime", "suid", "verifyToken", "logintype",
						"time_stamp");
		db.execSQL(script);
	}

	/**
	 * Empty, so raising DB_VERSION leaves an existing table's schema unchanged.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldV, int newV) {
	}

	/**
	 * Returns the new rowid, -1 when SQLiteDatabase.insert reports a failure, or 0 when an
	 * exception is caught.
	 */
	public long insert(String tableName, ContentValues cv) {
		long row = 0;
		try {
			SQLiteDatabase db = getWritableDatabase();
			row = db.insert(tableName, null, cv);
		} catch (Exception e) {
			Log.d(LOG_TAG, "入库失败:" + e.getMessage());
		}
		return row;
	}

	/**
	 * Null columns means every column is returned; the result is null if opening or querying
	 * throws, and the caller must close a non-null cursor.
	 */
	public Cursor query(String tableName, String selection,
			String[] selectionArgs, String groupBy, String having,
			String orderBy) {
		Cursor cursor = null;
		try {
			SQLiteDatabase db = getReadableDatabase();
			cursor = db.query(tableName, null, selection, selectionArgs,
					groupBy, having, orderBy);
		} catch (Exception e) {
			Log.d(LOG_TAG, "查询失败:" + e.getMessage());
		}
		return cursor;
	}

	/**
	 * conflictAlgorithm takes one of the SQLiteDatabase.CONFLICT_* values; returns the affected
	 * row count, or 0 on exception.
	 */
	public int update(String tableName, ContentValues cv, String whereClause,
			String[] whereArgs, int conflictAlgorithm) {
		int row = 0;
		try {
			SQLiteDatabase db = getWritableDatabase();
			row = db.updateWithOnConflict(tableName, cv, whereClause,
					whereArgs, conflictAlgorithm);
		} catch (Exception e) {
			Log.d(LOG_TAG, "更新失败:" + e.getMessage());
		}
		return row;
	}

	/**
	 * A null whereClause deletes every row; returns the count, or 0 on exception.
	 */
	public int delete(String tableName, String whereClause, String[] whereArgs) {
		int row = 0;
		try {
			SQLiteDatabase db = getWritableDatabase();
			row = db.delete(tableName, whereClause, whereArgs);
		} catch (Exception e) {
			Log.d(LOG_TAG, "删除失败:" + e.getMessage());
		}
		return row;
	}

}
