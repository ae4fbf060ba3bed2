/*
 * Enters the game for any result code by posting EnterGameTask to the UI thread of
 * SplashActivity.mSplash, which must still be set.
 */
package com.calvora.base.splash;

class SplashCallbackImpl implements SplashCallback {

	final SplashActivity activity;

	SplashCallbackImpl(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onVideoResult(int resultCode) {
		SplashActivity.mSplash.runOnUiThread(new EnterGameTask(this));
	}
}
