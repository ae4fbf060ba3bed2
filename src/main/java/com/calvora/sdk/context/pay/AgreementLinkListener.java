/*
 * Opens the agreement page in an AgreementDialog on the register page's activity each time the
 * link is clicked.
 */
package com.calvora.sdk.context.pay;

import android.view.View;

class AgreementLinkListener implements View.OnClickListener {
	final RegisterPage page;

	AgreementLinkListener(RegisterPage registerPage) {
		this.page = registerPage;
	}

	@Override
	public void onClick(View v) {

		new AgreementDialog(page.activity)
				.loadUrl("https://www.portal.example/xieyi.html");// $NON-NLS-1$
	}

}
