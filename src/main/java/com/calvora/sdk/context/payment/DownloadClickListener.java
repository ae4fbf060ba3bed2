/*
 * Positive-button handler that opens a messaging app's download page. It keeps only the activity,
 * so it does not depend on the dialog or its owner.
 */
package com.calvora.sdk.context.payment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Used for the "是" button: opens WeChat's download page.
 */
final class DownloadClickListener implements DialogInterface.OnClickListener {
	private final Activity activity;

	DownloadClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The dialog and which arguments are ignored, so the same page opens whichever button this
		// listener is attached to.
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://weixin.qq.com/")));
	}
}
