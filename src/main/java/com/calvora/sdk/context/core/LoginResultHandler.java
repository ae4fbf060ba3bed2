/*
 * Turns login and payment outcomes into calls on the game callback stored by SdkController.init,
 * which must have run first. A successful login clears the auto-login cancel flag that logout sets
 * and records the account. It then reports either a switch or a plain login and updates the
 * account widget. For plain logins only, it also shows the pending notice once.
 */
package com.calvora.sdk.context.core;

import android.util.Log;

import com.calvora.sdk.context.application.GlobalState;
import com.calvora.sdk.context.application.SessionInfo;
import com.calvora.sdk.context.config.SessionState;
import com.calvora.sdk.context.login.AccountSwitcher;
import com.calvora.sdk.context.pay.AnnouncementDialog;
import com.calvora.sdk.context.util.PrefsStore;

public final class LoginResultHandler {
	public static LoginResultHandler instance = new LoginResultHandler();

	private LoginResultHandler() {
	}

	public static LoginResultHandler getInstance() {
		return instance;
	}
	
	public void onLoginError(int code, String msg) {
	}

	/**
	 * isSwitch must not be null because it is unboxed; a null or empty userName makes the widget
	 * show the suid in mode 1 instead of the name in mode 2.
	 */
	public void onLoginSuccess(int status, String suid, String userName, String token, Boolean isSwitch) {
		PrefsStore.putBoolean("cancel_autologin", false);
		SessionState.setAccount(suid);
		if (isSwitch) {
			Log.i("game.sdk.", "onSwitchAccount " + suid);
			SdkController.getInstance().getCallBack().onSwitchAccount(true, suid, token);
			AccountSwitcher.disableRemember();
		} else {
			Log.i("game.sdk.", "loginsuc " + suid);
			SdkController.getInstance().getCallBack().loginCallBack(status, suid, token);
		}
		if (userName == null || userName.length() == 0)
			SdkController.getInstance().getWidgetHelper().showAccount(1, suid, false);
		else
			SdkController.getInstance().getWidgetHelper().showAccount(2, userName, false);
		if (!isSwitch) {
			SessionInfo notice = GlobalState.notice;
			// Marking shown before opening the dialog keeps a later login from showing the same
			// notice again.
			if (notice != null && !notice.shown) {
				notice.shown = true;
				new AnnouncementDialog(GlobalState.activity).show();
			}
		}
	}

	public void onPaymentResult(boolean success) {
		// Maps true to 0 and false to -1.
		SdkController.getInstance().getCallBack().paymentCallBack(success ? 0 : -1);
	}
}
