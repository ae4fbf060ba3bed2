/*
 * Dismisses the WebGamePage passed in whenever the view it listens to is clicked.
 */
package com.calvora.sdk.context.pay;

import android.view.View;

class BackButtonListener implements View.OnClickListener {
	final WebGamePage page;

	BackButtonListener(WebGamePage webGamePage) {
		this.page = webGamePage;
	}

	@Override
	public void onClick(View v) {

		page.dismiss();
	}

}
