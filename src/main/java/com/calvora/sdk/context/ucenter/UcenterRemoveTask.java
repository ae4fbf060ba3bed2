/*
 * Detaches the panel, top bar and bottom bar from the window manager, cancelling animations before
 * removing the panel. Each reference is nulled so that UcenterShowTask rebuilds the views next
 * time. Null checks make a repeat run do nothing. A single try covers all three removals, so an
 * exception stops the rest and is only printed.
 */
package com.calvora.sdk.context.ucenter;

import android.util.Log;

class UcenterRemoveTask implements Runnable {
	final UcenterHolder holder;

	UcenterRemoveTask(UcenterHolder holder) {
		this.holder = holder;
	}

	@Override
	public void run() {
		try {
			if (this.holder.panel != null) {
				this.holder.cancelAnimations();
				this.holder.windowManager.removeView(this.holder.panel);
				this.holder.windowManager.removeViewImmediate(this.holder.panel);
				this.holder.panel = null;
				Log.i("game.sdk.", "remove ucenter");
			}
			if (this.holder.topBar != null) {
				this.holder.windowManager.removeView(this.holder.topBar);
				this.holder.windowManager.removeViewImmediate(this.holder.topBar);
				this.holder.topBar = null;
			}

			if (this.holder.bottomBar != null) {
				this.holder.windowManager.removeView(this.holder.bottomBar);
				this.holder.windowManager
						.removeViewImmediate(this.holder.bottomBar);
				this.holder.bottomBar = null;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
