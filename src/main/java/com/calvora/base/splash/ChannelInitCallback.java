/*
 * Receives the channel's string result for channelsinit and, for any result other than
 * "tencentfinish", starts the first splash picture on the UI thread through ChannelReadyTask.
 */
package com.calvora.base.splash;

import android.app.Activity;

import com.calvora.base.callback.StringCallback;

/**
 * 渠道回调事件
 *
 */

class ChannelInitCallback implements StringCallback {

	final Activity activity;
	final SplashActivity splashActivity;

	ChannelInitCallback(SplashActivity splashActivity, Activity activity) {
		this.splashActivity = splashActivity;
		this.activity = activity;
	}

	public void onResult(String s) {
		// s must not be null, since equals is called on it.
		if (!(s.equals("tencentfinish"))) {
			activity.runOnUiThread(new ChannelReadyTask(this));
		}
	}
}
