/*
 * Closes the BrowserLauncher that owns the client; it is posted to the UI thread when the exit
 * address is reached.
 */
package com.calvora.sdk.context.pay;

class BrowserDismissTask implements Runnable {
    final BrowserLauncher.BrowserWebViewClient client;

    BrowserDismissTask(BrowserLauncher.BrowserWebViewClient client) {
        this.client = client;
    }

    public void run() {
        client.owner.dismiss();
    }
}
