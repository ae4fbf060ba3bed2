/*
 * Click handler for a dialog's positive button that sends the user to a payment app's download
 * page in the browser.
 */
package com.calvora.sdk.context.pay;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Handles Yes: opens Alipay's download page.
 */
class PositiveClickListener implements DialogInterface.OnClickListener {

	final RechargePage page;

	PositiveClickListener(RechargePage rechargePage) {
		this.page = rechargePage;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// ACTION_VIEW lets whichever app handles web links open the page; if none is installed,
		// startActivity throws ActivityNotFoundException.
		page.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://mobile.alipay.com/index.htm")));
	}
}
