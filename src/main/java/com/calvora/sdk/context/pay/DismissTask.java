package com.calvora.sdk.context.pay;

/**
 * Runnable that dismisses the host's owner dialog each time it runs.
 */
class DismissTask implements Runnable {
    final AgreementDialog.DialogHost host;

    DismissTask(AgreementDialog.DialogHost host) {
        this.host = host;
    }

    @Override
    public void run() {
        this.host.owner.dismiss();
    }
}
