package com.calvora.sdk.context.ucenter;

import android.util.Log;
import android.view.View;

/**
 * Shows or hides the user-center panel. On its first run it builds and attaches the two bars and
 * the panel instead of toggling.
 */
class UcenterShowTask implements Runnable {
	final boolean visible;
	final UcenterHolder view;

	UcenterShowTask(UcenterHolder view, boolean visible) {
		this.view = view;
		this.visible = visible;
	}

	@Override
	public void run() {
		// A request for the current state is ignored, so onUcenterShown runs only on a change.
		if (this.visible == view.ucenterShown) {
			return;
		}
		Log.i("game.sdk.", "display ucenter " + this.visible);
		if (view.panel != null) {
			this.view.cancelAnimations();
			this.view.refreshPanel();
			view.panel
					.setVisibility(this.visible ? View.VISIBLE : View.GONE);
			this.view.ucenterShown = this.visible;
		} else {
			this.view.topBar = this.view.new UcenterTopBar(
					this.view.activity);
			this.view.bottomBar = this.view.new UcenterBottomBar(
					this.view.activity);

			this.view.windowManager.addView(this.view.topBar,
					this.view.topBarParams);
			// Both bars start hidden. Only UcenterStateTask makes them visible.
			this.view.bottomBar.setVisibility(View.GONE);
			this.view.windowManager.addView(this.view.bottomBar,
					this.view.bottomBarParams);
			this.view.topBar.setVisibility(View.GONE);

			this.view.panel = this.view.new NewFlagPanel(
					this.view.activity);
			this.view.windowManager.addView(this.view.panel,
					this.view.panelParams);
			// The first run leaves the panel attached and marked shown whatever visible was.
			view.ucenterShown = true;
		}

		if (view.ucenterShown) {
			this.view.onUcenterShown();
		}
	}
}
