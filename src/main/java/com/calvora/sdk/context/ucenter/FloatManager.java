/*
 * A per-activity on/off flag: getInstance hands out the shared instance, start and stop flip
 * running, and UcenterHolder.setShowing reads isRunning before showing the float window.
 */
package com.calvora.sdk.context.ucenter;

import android.app.Activity;

/**
 * Whether the game's activity is in front, which is when its float window may show. SdkController
 * starts it on init and resume and stops it on pause and destroy.
 */
public class FloatManager {
	private static FloatManager instance;
	private final Activity activity;
	private boolean running;

	private FloatManager(Activity activity) {
		this.activity = activity;
	}

	/**
	 * One instance for the latest activity; another activity gets a new, stopped one.
	 */
	public static FloatManager getInstance(Activity activity) {
		// Activities are compared by identity, so a recreated activity gets a fresh instance whose
		// running is false until start is called again.
		if (instance == null || instance.activity != activity) {
			instance = new FloatManager(activity);
		}
		return instance;
	}

	public void start() {
		running = true;
	}

	public void stop() {
		running = false;
	}

	boolean isRunning() {
		return running;
	}
}
