/*
 * Reports the payment outcome to LoginResultHandler and closes the BrowserLauncher;
 * PayResultCallback posts this task to the UI thread.
 */
package com.calvora.sdk.context.pay;

import com.alipay.sdk.util.H5PayResultModel;
import com.calvora.sdk.context.core.LoginResultHandler;

class PayResultTask implements Runnable {
    final H5PayResultModel model;
    final PayResultCallback callback;

    PayResultTask(PayResultCallback callback, H5PayResultModel model) {
        this.callback = callback;
        this.model = model;
    }

    public void run() {
        // Success is reported only when the code equals "9000". The caller has already checked
        // that the code is non-empty.
        LoginResultHandler.getInstance().onPaymentResult(model.getResultCode().equals("9000"));

        callback.client.owner.dismiss();
    }
}
