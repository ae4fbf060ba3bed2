/*
 * Runnable that sends the entered account to the recovery endpoint and posts the JSON reply to the
 * page's handler with what 1.
 */
package com.calvora.sdk.context.pay;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.calvora.sdk.context.util.HttpUtil;

class FindPasswordTask implements Runnable {

    final FindPasswordPage page;

    FindPasswordTask(FindPasswordPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("account", page.accountInput.getText().toString());

        JSONObject json= HttpUtil.post("https://auth.gameportal.example/sdk/user/?v=2.0.2", 7, params);
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = json;
        // The account text is read again and put into the message data under the key account, for
        // the handler's use.
        msg.getData().putString("account", page.accountInput.getText().toString());
        this.page.handler.sendMessage(msg);
    }
}
