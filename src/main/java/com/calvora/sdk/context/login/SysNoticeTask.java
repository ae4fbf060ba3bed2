package com.calvora.sdk.context.login;

import android.util.Log;

import com.calvora.sdk.context.application.GlobalState;
import com.calvora.sdk.context.application.SessionInfo;
import com.calvora.sdk.context.config.AppConfig;
import com.calvora.sdk.context.util.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class SysNoticeTask implements Runnable {

    @Override
    public void run() {
        String url = "https://auth.gamesdk.example/sdk/user/?v=2.0.2";
        Map<String, Object> params = new HashMap<String, Object>();

        JSONObject gsdkJO = HttpUtil.post(url, 13, params);
        try {
            // A missing or null status skips parsing. Only "true" is accepted, ignoring case.
            if (!gsdkJO.isNull("status")) {
                String status = gsdkJO.getString("status");
                if (status.equalsIgnoreCase("true")) {
                    JSONObject data = gsdkJO.getJSONObject("data");
                    // After this, the test-mode log prints only the notice data instead of the
                    // full response.
                    gsdkJO = data;
                    // A missing key throws before the assignment below, so GlobalState.session
                    // keeps its previous value.
                    SessionInfo gns = new SessionInfo();
                    gns.uid = data.getString("title");//标题
                    gns.token = data.getString("content");//内容
                    gns.loginType = data.getInt("startTime");
                    gns.platform = data.getInt("endTime");
                    gns.sdkType = data.getInt("intercept");
                    gns.gameName = data.getString("sureLink");
                    if (data.has("button")) {
                        String qqGroup = data.getString("button");
                        // An empty "button" value leaves nickname unset.
                        if(qqGroup.length() > 0){
                            gns.nickname = qqGroup;
                        }
                    }
                    GlobalState.session = gns;
                }
            }
            if (AppConfig.isTestMode()) {
                Log.i("game.sdk.", "init "+ gsdkJO.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("game.sdk.", "init sysNotice");
    }

}
