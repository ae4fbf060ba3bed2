package com.calvora.sdk.context.pay;

/**
 * Runnable that dismisses the client's owner dialog each time it runs.
 */
class DismissTask implements Runnable {
    final AgreementDialog.AgreementWebViewClient client;

    DismissTask(AgreementDialog.AgreementWebViewClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        this.client.owner.dismiss();
    }
}
