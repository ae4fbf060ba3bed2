package com.calvora.sdk.context.ucenter;

import android.util.Log;

/**
 * Detaches the panel and both bars and nulls them, so the next UcenterShowTask rebuilds
 * everything.
 */
class UcenterRemoveTask implements Runnable {
	final UcenterHolder view;

	UcenterRemoveTask(UcenterHolder view) {
		this.view = view;
	}

	@Override
	public void run() {
		// Any exception is only printed, and the views after the failing one stay attached and
		// referenced.
		try {
			if (this.view.panel != null) {
				this.view.cancelAnimations();
				this.view.windowManager.removeView(this.view.panel);
				this.view.windowManager.removeViewImmediate(this.view.panel);
				this.view.panel = null;
				Log.i("game.sdk.", "remove ucenter");
			}
			if (this.view.topBar != null) {
				this.view.windowManager.removeView(this.view.topBar);
				this.view.windowManager.removeViewImmediate(this.view.topBar);
				this.view.topBar = null;
			}

			if (this.view.bottomBar != null) {
				this.view.windowManager.removeView(this.view.bottomBar);
				this.view.windowManager
						.removeViewImmediate(this.view.bottomBar);
				this.view.bottomBar = null;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
