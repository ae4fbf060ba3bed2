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

	public void onLoginSuccess(int userId, String name, String info, String phone, Boolean isSwitch) {
		PrefsStore.putBoolean("cancel_autologin", false);
		SessionState.setAccount(name);
		if (isSwitch) {
			Log.i("game.sdk.", "onSwitchAccount " + name);
			SdkController.getInstance().getCallBack().onSwitchAccount(true, name, phone);
			AccountSwitcher.disableRemember();
		} else {
			Log.i("game.sdk.", "loginsuc " + name);
			SdkController.getInstance().getCallBack().loginCallBack(userId, name, phone);
		}
		if (info == null || info.length() == 0)
			SdkController.getInstance().getWidgetHelper().showAccount(1, name, false);
		else
			SdkController.getInstance().getWidgetHelper().showAccount(2, info, false);
		if (!isSwitch) {
			SessionInfo notice = GlobalState.notice;
			if (notice != null && !notice.shown) {
				notice.shown = true;
				(new AnnouncementDialog(GlobalState.activity)).show();
			}
		}
	}

	public void onPaymentResult(boolean success) {
		SdkController.getInstance().getCallBack().paymentCallBack(success ? 0 : -1);
	}
}
