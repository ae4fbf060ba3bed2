/*
 * Posts a single init request to HttpUtil.post with 11 and no parameters, logs the reply, then
 * sets first_init_1 so that initFirstRun stops starting it.
 */
package com.calvora.sdk.context.login;

import android.util.Log;

import com.calvora.sdk.context.util.HttpUtil;
import com.calvora.sdk.context.util.LogUtil;
import com.calvora.sdk.context.util.PrefsStore;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class FirstInitTask implements Runnable {

    @Override
    public void run() {
        String url = "https://auth.gamesdk.example/sdk/user/?v=2.0.2";

        Map<String, Object> params = new HashMap<String, Object>();

        JSONObject jsonObject = HttpUtil.post(url, 11, params);
        // The flag below is written whatever the reply says, once the post has returned and been
        // logged.
        LogUtil.log("init", jsonObject.toString());
        //save first start flag.
        PrefsStore.putBoolean("first_init_1", true);
        Log.i("game.sdk.", "init first");
    }

}
