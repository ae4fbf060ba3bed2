// Stand-in for the Alipay SDK: does not take pay URLs (unpaid) unless a test sets testResult.
package com.alipay.sdk.app;

import android.app.Activity;

import com.alipay.sdk.util.H5PayResultModel;

public class PayTask {

    /** Null by default. When a test sets it, every URL is taken and this result is delivered. */
    public static volatile H5PayResultModel testResult;

    public PayTask(Activity activity) {
    }

    public boolean payInterceptorWithUrl(String url, boolean isShowPayLoading, final H5PayCallback callback) {
        final H5PayResultModel result = testResult;
        // url and isShowPayLoading are ignored here; Alipay's PayTask judges the url itself.
        if (result == null) {
            return false;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.onPayResult(result);
            }
        }).start();
        return true;
    }
}
