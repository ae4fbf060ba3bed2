/*
 * Activity that receives WeChat OpenSDK responses, passes the outcome of a pay response to
 * LoginResultHandler and then closes itself. An IWXAPI built with the controller's WeChat app id
 * dispatches each incoming intent to onReq or onResp. While GlobalState.activity is empty, the
 * activity registers itself there on create, and it clears that slot on destroy only if it still
 * holds it.
 */
package com.calvora.sdk.main.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.calvora.sdk.context.application.GlobalState;
import com.calvora.sdk.context.core.LoginResultHandler;
import com.calvora.sdk.context.core.SdkController;

public class WXPaySdkActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, SdkController.getInstance().getWxAppId());
        // handleIntent reads the intent and calls back onReq or onResp on this activity.
        api.handleIntent(getIntent(), this);
        if (GlobalState.activity == null) {
            GlobalState.activity = this;
            Log.i("game.sdk.", "system.error.1");
        }
    }

    @Override
    protected final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Replacing the stored intent makes later getIntent calls return the newest one, not the
        // intent that first started the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
        Log.i("game.sdk.", "wx.pay.onNewIntent");
    }

    @Override
    public void onReq(BaseReq req) {
        Log.i("game.sdk.", "wx.pay.onReq");
    }

    /**
     * 支付結果回調處理
     *
     * @param baseResp
     */
    @Override
    public void onResp(BaseResp baseResp) {
        Log.i("game.sdk.", "wx.pay.onResp.type " + baseResp.getType());
        Log.i("game.sdk.", "wx.pay.onResp.errCode " + baseResp.errCode);
        Log.i("game.sdk.", "wx.pay.onResp.errStr " + baseResp.errStr);
        // Only pay responses are acted on; any other type is just logged and the activity stays
        // open. An errCode of 0 counts as success and any other code as failure.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            LoginResultHandler.getInstance().onPaymentResult(baseResp.errCode == 0);
            finish();
        }
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        // The identity check keeps an activity registered by other code from being cleared when
        // this one is destroyed.
        if (GlobalState.activity == this) {
            GlobalState.activity = null;
        }
        Log.i("game.sdk.", "wx.pay.onDestroy");
    }
}
