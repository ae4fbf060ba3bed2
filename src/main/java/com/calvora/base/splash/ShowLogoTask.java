package com.calvora.base.splash;

import android.view.View;

/* mLogoImg需要在切画面之后显示 */
class ShowLogoTask implements Runnable {

	final SplashActivity activity;

	ShowLogoTask(SplashActivity splashActivity) {
		this.activity = splashActivity;
	}

	public void run() {
		// Undoes the hide done when the video dialog opened.
		if (activity.mLogoImg != null)
			activity.mLogoImg.setVisibility(View.VISIBLE);
	}
}
