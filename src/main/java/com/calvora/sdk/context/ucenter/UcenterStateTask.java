/*
 * Shows or hides the top and bottom bars together. It returns early when the state already matches
 * stateVisible or when either bar is absent, so it has no effect before UcenterShowTask creates
 * them.
 */
package com.calvora.sdk.context.ucenter;

import android.view.View;

class UcenterStateTask implements Runnable {
	final boolean visible;
	final UcenterHolder holder;

	UcenterStateTask(UcenterHolder holder, boolean visible) {
		this.holder = holder;
		this.visible = visible;
	}

	@Override
	public void run() {
		if (this.visible == holder.stateVisible
				|| holder.topBar == null || holder.bottomBar == null) {
			return;
		}
		holder.topBar
				.setVisibility(this.visible ? View.VISIBLE : View.GONE);
		holder.bottomBar
				.setVisibility(this.visible ? View.VISIBLE : View.GONE);
		holder.stateVisible = this.visible;
	}
}
