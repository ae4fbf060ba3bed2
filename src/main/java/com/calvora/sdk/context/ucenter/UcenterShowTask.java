/*
 * Shows or hides the ucenter, returning at once when the request matches ucenterShown. With an
 * existing panel, it cancels animations, refreshes the panel and sets its visibility. Without one,
 * it builds the top and bottom bars, adds them hidden, then adds a new panel and marks it shown,
 * even when visible is false. Afterwards onUcenterShown runs whenever the ucenter is shown.
 */
package com.calvora.sdk.context.ucenter;

import android.util.Log;
import android.view.View;

class UcenterShowTask implements Runnable {
	final boolean visible;
	final UcenterHolder holder;

	UcenterShowTask(UcenterHolder holder, boolean visible) {
		this.holder = holder;
		this.visible = visible;
	}

	@Override
	public void run() {
		if (this.visible == holder.ucenterShown) {
			return;
		}
		Log.i("game.sdk.", "display ucenter " + this.visible);
		if (holder.panel != null) {
			this.holder.cancelAnimations();
			this.holder.refreshPanel();
			holder.panel
					.setVisibility(this.visible ? View.VISIBLE : View.GONE);
			this.holder.ucenterShown = this.visible;
		} else {
			// The bars are created before the panel, so UcenterStateTask, which needs both bars,
			// can act once this branch has run.
			this.holder.topBar = this.holder.new UcenterTopBar(
					this.holder.activity);
			this.holder.bottomBar = this.holder.new UcenterBottomBar(
					this.holder.activity);

			this.holder.windowManager.addView(this.holder.topBar,
					this.holder.topBarParams);
			this.holder.bottomBar.setVisibility(View.GONE);
			this.holder.windowManager.addView(this.holder.bottomBar,
					this.holder.bottomBarParams);
			this.holder.topBar.setVisibility(View.GONE);

			this.holder.panel = this.holder.new NewFlagPanel(
					this.holder.activity);
			this.holder.windowManager.addView(this.holder.panel,
					this.holder.panelParams);
			holder.ucenterShown = true;
		}

		if (holder.ucenterShown) {
			this.holder.onUcenterShown();
		}
	}
}
