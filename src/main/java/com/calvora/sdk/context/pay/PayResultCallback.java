/*
 * Receives Alipay's H5 payment result for a page intercepted by BrowserLauncher and moves the
 * follow-up work to the UI thread, where WebView and dialog calls belong.
 */
package com.calvora.sdk.context.pay;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.util.H5PayResultModel;

class PayResultCallback implements H5PayCallback {
    final WebView webView;
    final BrowserLauncher.BrowserWebViewClient client;

    PayResultCallback(BrowserLauncher.BrowserWebViewClient client, WebView webView) {
        this.client = client;
        this.webView = webView;
    }

    public void onPayResult(H5PayResultModel model) {
        final String url = model.getReturnUrl();
        if (!TextUtils.isEmpty(url)) {
            // Posted before PayResultTask, so the return page is queued to load before that task
            // closes the dialog.
            client.owner.activity.runOnUiThread(new LoadUrlTask(this, url));
        }
        if (!TextUtils.isEmpty(model.getResultCode())) {
            Log.i("game.sdk.alipay",model.getResultCode());
            client.owner.activity.runOnUiThread(new PayResultTask(this, model));
        }
    }
}
