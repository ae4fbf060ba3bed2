/*
 * Negative-button listener for the delete dialog. It takes no action, so pressing it only closes
 * the dialog and the account stays in the list.
 */
package com.calvora.sdk.context.accountlist;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener {
	final AccountAdapter adapter;

	CancelListener(AccountAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}
