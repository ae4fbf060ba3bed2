/*
 * Runnable that submits the phone-binding request, built from the stored account identity and the
 * page's phone and code inputs, then posts the JSON reply to the page's handler.
 */
package com.calvora.sdk.context.pay;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.calvora.sdk.context.util.HttpUtil;
import com.calvora.sdk.context.util.PrefsStore;

/**
 * Bind request run off the UI thread. HttpUtil.post returns the reply directly, so it would
 * block the caller.
 */
class BindPhoneTask implements Runnable {
    final BindPhonePage page;

    BindPhoneTask(BindPhonePage page) {
        this.page = page;
    }

    @Override
    public void run() {
        // Both values come from preferences with empty defaults, so a missing suid or token is
        // sent as an empty string instead of failing here.
        String suid = PrefsStore.getString("suid", "");
        String token = PrefsStore.getString("verifyToken", "");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("openid", suid);
        params.put("token", token);
        params.put("type", 1);
        params.put("account", page.phoneInput.getText().toString());
        params.put("code", page.codeInput.getText().toString());

        JSONObject json = HttpUtil.post("https://auth.gameportal.example/sdk/user/?v=2.0.2", 6, params);
        Message msg = Message.obtain();
        // What 2 marks this as the bind reply. The entered code travels in the data bundle under
        // the key pwd.
        msg.what = 2;
        msg.obj = json;
        msg.getData().putString("pwd", page.codeInput.getText().toString());
        page.handler.sendMessage(msg);
    }

}
