package com.calvora.sdk.context.pay;

class BrowserDismissTask implements Runnable {
    final BrowserLauncher.BrowserWebViewClient client;

    BrowserDismissTask(BrowserLauncher.BrowserWebViewClient client1) {
        this.client = client1;
    }

    public void run() {
        client.owner.dismiss();
    }
}
