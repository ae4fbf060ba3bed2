/*
 * Loads a payment return URL into the WebView held by PayResultCallback, logging it first;
 * PayResultCallback posts this task to the UI thread.
 */
package com.calvora.sdk.context.pay;

import com.calvora.sdk.context.util.LogUtil;

class LoadUrlTask implements Runnable {
    final String url;
    final PayResultCallback callback;

    LoadUrlTask(PayResultCallback callback, String url) {
        this.callback = callback;
        this.url = url;
    }

    public void run() {
        LogUtil.log("load", url);
        callback.webView.loadUrl(url);
    }
}
