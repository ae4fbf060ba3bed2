/*
 * Forwards application and activity lifecycle events and uncaught exceptions to the static
 * GameSDKAnalytics methods through one shared instance.
 */
package com.calvora.base.channels;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.calvora.sdk.main.GameSDKAnalytics;

public class AnalyticsManager {

	/**
	 * Created when the class loads, so getInstance never returns null.
	 */
	private static AnalyticsManager instance = new AnalyticsManager();

	public static AnalyticsManager getInstance() {
		return instance;
	}
	
	public void onCreate(Application app){
		GameSDKAnalytics.onCreate(app);
	}
	
	public void onResume(Activity activity){
		GameSDKAnalytics.onResume(activity);
	}
	
	public void onPause(Activity activity){
		GameSDKAnalytics.onPause(activity);
	}
	
	public void uncaughtException(Context context,Thread t, Throwable ex){
		GameSDKAnalytics.uncaughtException(context, t, ex);
	}
}
