/*
 * Handler that shows or hides the panel's new-flag view. Only messages with what 1 are acted on,
 * and obj must be a JSONObject holding a boolean "new". A missing or non-boolean value throws
 * JSONException, which is swallowed, leaving the view unchanged.
 */
package com.calvora.sdk.context.ucenter;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class NewFlagHandler extends Handler {
	final UcenterHolder.NewFlagPanel panel;

	NewFlagHandler(UcenterHolder.NewFlagPanel panel) {
		this.panel = panel;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1) {
			try {
				JSONObject jResult = (JSONObject) msg.obj;
				boolean newFlag = jResult.getBoolean("new");
				this.panel.newFlagView.setVisibility(newFlag ? View.VISIBLE
						: View.GONE);
			} catch (JSONException e) {
			}
		}
	}
}
