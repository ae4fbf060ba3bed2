package com.calvora.sdk.context.ucenter;

import android.view.View;

class UcenterStateTask implements Runnable {
	final boolean visible;
	final UcenterHolder view;

	UcenterStateTask(UcenterHolder view, boolean visible) {
		this.view = view;
		this.visible = visible;
	}

	@Override
	public void run() {
		// Does nothing while the bars are not yet built or the state is unchanged. Both bars
		// always share one visibility.
		if (this.visible == view.stateVisible
				|| view.topBar == null || view.bottomBar == null) {
			return;
		}
		view.topBar
				.setVisibility(this.visible ? View.VISIBLE : View.GONE);
		view.bottomBar
				.setVisibility(this.visible ? View.VISIBLE : View.GONE);
		view.stateVisible = this.visible;
	}
}
