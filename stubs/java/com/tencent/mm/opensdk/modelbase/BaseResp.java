// Stand-in for the WeChat OpenSDK: a response WeChat sends back.
package com.tencent.mm.opensdk.modelbase;

/**
 * Concrete here with the type passed in, unlike the OpenSDK's abstract BaseResp, whose subclasses
 * each supply their own type.
 */
public class BaseResp {

    public int errCode;
    public String errStr;
    private final int type;

    public BaseResp(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
