package com.calvora.sdk.context.pay;

import com.calvora.sdk.context.util.LogUtil;

class LoadUrlTask implements Runnable {
    final String url;
    final PayResultCallback callback;

    LoadUrlTask(PayResultCallback callback1, String url1) {
        this.callback = callback1;
        this.url = url1;
    }

    public void run() {
        LogUtil.log("load", url);
        callback.webView.loadUrl(url);
    }
}
