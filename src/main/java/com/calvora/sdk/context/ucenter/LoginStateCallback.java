/*
 * Login-state callback: state 1 marks the panel's holder as logged in and calls
 * updateUcenter(false); every other state is ignored.
 */
package com.calvora.sdk.context.ucenter;

import com.calvora.sdk.context.application.CallbackHolder;

class LoginStateCallback extends CallbackHolder {

	final UcenterHolder.NewFlagPanel panel;

	LoginStateCallback(UcenterHolder.NewFlagPanel panel) {
		this.panel = panel;
	}

	@Override
	public void logCallback(int state) {
		if (state == 1) {
			this.panel.holder.loggedIn = true;
			this.panel.holder.updateUcenter(false);
		}
	}
}
