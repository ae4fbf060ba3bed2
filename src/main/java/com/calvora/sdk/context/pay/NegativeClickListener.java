/*
 * Negative-button handler for RechargePage's install prompt; its empty body leaves only the
 * alert's default dismissal.
 */
package com.calvora.sdk.context.pay;

import android.content.DialogInterface;

class NegativeClickListener implements DialogInterface.OnClickListener {

	final RechargePage page;

	NegativeClickListener(RechargePage rechargePage) {
		this.page = rechargePage;

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

}
