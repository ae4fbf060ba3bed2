// Stand-in for the Alipay SDK: receives the result of an intercepted H5 pay.
package com.alipay.sdk.app;

import com.alipay.sdk.util.H5PayResultModel;

public interface H5PayCallback {

    void onPayResult(H5PayResultModel model);
}
