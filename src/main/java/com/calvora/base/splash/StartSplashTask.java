/*
 * Starts the picture sequence at page 1; if the activity is already finishing, it skips straight
 * to the video stage.
 */
package com.calvora.base.splash;

class StartSplashTask implements Runnable {

	final SplashActivity activity;

	StartSplashTask(SplashActivity activity) {
		this.activity = activity;
	}

	public void run() {
		if (activity.switchPicture(1) == false)
			activity.splashVideo();
	}
}
