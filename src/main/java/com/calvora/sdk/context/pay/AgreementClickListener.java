/*
 * Click handler for the agreement link in RegisterDialog that opens an AgreementDialog on the
 * owner's activity and loads the agreement page.
 */
package com.calvora.sdk.context.pay;

import android.view.View;

class AgreementClickListener implements View.OnClickListener {
    final RegisterDialog owner;

    AgreementClickListener(RegisterDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        new AgreementDialog(this.owner.activity).loadUrl("https://www.gamesdk.example/xieyi.html");
    }
}
