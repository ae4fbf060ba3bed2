/*
 * Receives the end of the splash video; SplashVideoDialog passes 1 on completion and 0 on error,
 * back or a setup failure.
 */
package com.calvora.base.splash;

/**
 * 监听接口事件
 *
 */

public interface SplashCallback {
	public abstract void onVideoResult(int resultCode);
}
