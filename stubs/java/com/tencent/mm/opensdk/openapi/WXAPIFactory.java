// Stand-in for the WeChat OpenSDK: creates the API handle; records the last request sent.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXAPIFactory {

    /** The request last passed to IWXAPI.sendReq (null before). Nothing is paid. */
    public static volatile BaseReq lastRequest;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new WXApiImpl(context, appId);
    }

    /**
     * checkSignature is ignored here, unlike the OpenSDK, where it switches signature checks on or
     * off.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new WXApiImpl(context, appId);
    }
}
