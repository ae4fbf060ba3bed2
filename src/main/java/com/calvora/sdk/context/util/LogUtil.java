/*
 * Logging helpers that prefix every tag with "game.sdk.util.". log and logLocal print only when
 * AppConfig reports test mode, while logForce always prints.
 */
package com.calvora.sdk.context.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.calvora.sdk.context.config.AppConfig;

public class LogUtil {
	public static boolean isDebuggable(Context context)
	{
	    // False for a null context. Otherwise it checks the debuggable flag in the application
	    // info.
	    return context!=null&&context.getApplicationInfo()!=null&&(context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	public static void logLocal(Object obj) {
		log("localLog", String.valueOf(obj));
	}

	public static void log(String tag, Object obj) {

		if (AppConfig.isTestMode()) { 
		    logInfo(tag, obj); 
		}
	}
	/**
	 * 打印日志
	 */
	private static void logInfo(String tag, Object obj) {
		Log.i("game.sdk.util." + tag, String.valueOf(obj));
	}
	
	public static void logForce(String tag, Object obj) {
		Log.i("game.sdk.util." + tag, String.valueOf(obj));
	}
}
