// Stand-in for the WeChat OpenSDK: the API handle WXAPIFactory returns.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

class WXApiImpl implements IWXAPI {

    private final Context context;
    private String appId;

    WXApiImpl(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || !intent.hasExtra("_wxapi_command_type")) {
            return false;
        }
        // This builds a plain BaseResp, where the OpenSDK gives a PayResp for pay commands.
        BaseResp resp = new BaseResp(intent.getIntExtra("_wxapi_command_type", 0));
        resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", -1);
        resp.errStr = intent.getStringExtra("_wxapi_baseresp_errstr");
        handler.onResp(resp);
        return true;
    }

    @Override
    public boolean isWXAppInstalled() {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public boolean isWXAppSupportAPI() {
        return isWXAppInstalled();
    }

    @Override
    public boolean sendReq(BaseReq req) {
        // This only records the request, where the OpenSDK hands it to the WeChat app.
        WXAPIFactory.lastRequest = req;
        return isWXAppInstalled();
    }

    @Override
    public boolean registerApp(String appId) {
        this.appId = appId;
        return true;
    }
}
