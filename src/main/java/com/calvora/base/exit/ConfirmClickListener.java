/*
 * Confirm button handler for ExitDialog: it closes the dialog, then reports the exit choice to
 * ChannelsManager by passing true.
 */
package com.calvora.base.exit;

import android.view.View;

import com.calvora.base.channels.ChannelsManager;

/**
 * 退出监听器
 */

class ConfirmClickListener implements View.OnClickListener{
	final ExitDialog exitDialog;
	
	ConfirmClickListener(ExitDialog ed) {
		exitDialog = ed;
	}
	
	@Override
	public void onClick(View view) {
		exitDialog.dismiss();
		ChannelsManager.getInstance().onExit(true);
	}
}
