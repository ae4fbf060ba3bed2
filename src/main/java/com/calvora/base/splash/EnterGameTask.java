/*
 * UI-thread step that leaves the splash by calling SplashActivity.enterGameActivity once the video
 * stage ends.
 */
package com.calvora.base.splash;

class EnterGameTask implements Runnable {

	final SplashCallbackImpl splashCallbackImpl;

	EnterGameTask(SplashCallbackImpl splashCallbackImpl) {
		this.splashCallbackImpl = splashCallbackImpl;
	}

	public void run() {
		splashCallbackImpl.activity.enterGameActivity();
	}
}
