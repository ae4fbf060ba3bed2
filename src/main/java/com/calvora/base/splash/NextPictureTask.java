/*
 * Delayed step queued by switchPicture after each shown picture; it asks the activity for the
 * picture numbered one higher.
 */
package com.calvora.base.splash;

/* 图片播放结束后，播放下一张图片 */
class NextPictureTask implements Runnable {

	final SplashActivity activity;
	final int pageIndex;

	NextPictureTask(SplashActivity activity, int pageIndex) {
		this.activity = activity;
		this.pageIndex = pageIndex;
	}

	public void run() {
		activity.switchPicture(pageIndex + 1);
	}
}
