/*
 * Runs on the UI thread after channel init: stores the activity as SplashActivity.mSplash, then
 * shows splash picture 1.
 */
package com.calvora.base.splash;

class ChannelReadyTask implements Runnable {

	final ChannelInitCallback channelCallback;
	
	ChannelReadyTask(ChannelInitCallback channelCallback) {
		this.channelCallback = channelCallback;
	}

	public void run() {
		SplashActivity.mSplash = channelCallback.activity;
		channelCallback.splashActivity.switchPicture(1);
	}
}
