/*
 * Keeps at most one SendCodeButtonView. showLoading dismisses any current one before showing a new
 * view with the given text, and dismissLoading clears the reference, so calling it twice does
 * nothing the second time.
 */
package com.calvora.sdk.context.util;

import android.app.Activity;

import com.calvora.sdk.context.pay.SendCodeButtonView;

/**
 * The one loading tip shown while an auto-login runs.
 */
public class LoadingDialog {
	private static SendCodeButtonView loading;

	public static void showLoading(Activity activity, String text) {
		dismissLoading();
		loading = new SendCodeButtonView(activity);
		loading.setButtonText(text);
		loading.show();
	}

	public static void dismissLoading() {
		if (loading != null) {
			loading.dismiss();
			loading = null;
		}
	}
}
