// Stand-in for the Alipay SDK: the result of an H5 pay.
package com.alipay.sdk.util;

public class H5PayResultModel {

    private String resultCode;
    private String returnUrl;

    public H5PayResultModel() {
    }

    public H5PayResultModel(String resultCode, String returnUrl) {
        this.resultCode = resultCode;
        this.returnUrl = returnUrl;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }
}
