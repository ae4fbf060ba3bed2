/*
 * Runnable that requests an SMS code for the page's phone number and posts the JSON reply to the
 * page's handler.
 */
package com.calvora.sdk.context.pay;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.calvora.sdk.context.util.HttpUtil;

class SendCodeTask implements Runnable {

    final BindPhonePage page;

    SendCodeTask(BindPhonePage page) {
        this.page = page;
    }

    @Override
    public void run() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("phone", page.phoneInput.getText().toString());

        JSONObject json = HttpUtil.post("https://auth.gameportal.example/sdk/user/?v=2.0.2", 10, params);
        Message msg = Message.obtain();
        // What 1 marks the code-request reply. Unlike the bind reply, it carries no data bundle.
        msg.what = 1;
        msg.obj = json;

        page.handler.sendMessage(msg);
    }
}
