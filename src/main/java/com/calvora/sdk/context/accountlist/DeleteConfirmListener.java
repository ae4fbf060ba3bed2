/*
 * Positive-button listener for the delete dialog. It looks up the LoginInfo at the position held
 * in the clicked view's tag and posts it to the adapter's handler with what set to 2.
 */
package com.calvora.sdk.context.accountlist;

import android.content.DialogInterface;
import android.os.Message;
import android.view.View;

import com.calvora.sdk.context.account.LoginInfo;

class DeleteConfirmListener implements DialogInterface.OnClickListener{
	final AccountAdapter adapter;
	final View v;
	DeleteConfirmListener(AccountAdapter adapter, View v) {
		this.adapter = adapter;
		this.v = v;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The tag is read when the button is pressed, not when the dialog opened, so it reflects
		// the row's latest bind.
		LoginInfo user = adapter.items.get((Integer) v.getTag());
		Message msg = Message.obtain();
		msg.obj = user;
		msg.what = 2; 
		adapter.handler.sendMessage(msg);
	}
}
