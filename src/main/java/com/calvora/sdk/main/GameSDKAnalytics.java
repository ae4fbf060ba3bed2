/*
 * Static methods that forward the app context and activity resume and pause events to the
 * UmengAnalytics singleton, and pass uncaught exceptions with their thread and context to
 * CrashReporter.
 */
package com.calvora.sdk.main;

import android.app.Activity;
import android.content.Context;

import com.calvora.sdk.context.analytics.UmengAnalytics;
import com.calvora.sdk.context.login.CrashReporter;

public class GameSDKAnalytics {
	public static void onCreate(Context c)
	{
		UmengAnalytics.getInstance().setContext(c);
	}
	public static void onResume(Activity activity)
	{
		UmengAnalytics.getInstance().onResume(activity);
	}
	
	public static void onPause(Activity activity)
	{
		UmengAnalytics.getInstance().onPause(activity);
	}
	public static void uncaughtException(Context c,Thread t,Throwable e)
	{
		CrashReporter.onUncaughtException(c, t, e);
	}
}
