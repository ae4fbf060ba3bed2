/*
 * Timer task scheduled by EventReporter. It calls CrashReporter.reportOnline on the timer thread,
 * then logs the account and role id.
 */
package com.calvora.sdk.context.login;

import android.util.Log;

import com.calvora.sdk.context.config.SessionState;

import java.util.TimerTask;

/**
 * Online task.
 */
final class OnlineTask extends TimerTask {
	@Override
	public void run() {
		CrashReporter.reportOnline();
		Log.i("game.sdk.online", SessionState.getAccount() + "," + SessionState.getRoleId());
	}
}
