/*
 * Cancel button handler for ExitDialog: it closes the dialog, then tells ChannelsManager the user
 * chose not to exit by passing false.
 */
package com.calvora.base.exit;

import android.view.View;

import com.calvora.base.channels.ChannelsManager;

/**
 * 取消退出监听器
 */

class CancelClickListener implements View.OnClickListener{
	
	final ExitDialog exitDialog;
	
	CancelClickListener(ExitDialog ed) {
		exitDialog = ed;
	}

	@Override
	public void onClick(View view) {
		exitDialog.dismiss();
		ChannelsManager.getInstance().onExit(false);
	}
}
