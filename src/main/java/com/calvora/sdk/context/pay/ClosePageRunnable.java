/*
 * Dismisses the page that owns a PayWebViewClient; that client posts this runnable with
 * runOnUiThread.
 */
package com.calvora.sdk.context.pay;

class ClosePageRunnable implements Runnable {
	final WechatPayPage.PayWebViewClient client;

	ClosePageRunnable(WechatPayPage.PayWebViewClient payWebViewClient) {
		this.client = payWebViewClient;
	}

	@Override
	public void run() {

		client.getPage().dismiss();

	}

}
