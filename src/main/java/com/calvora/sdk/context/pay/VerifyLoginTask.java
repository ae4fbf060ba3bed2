/*
 * Posts the phone number and code to the login endpoint on a background thread. It hands the JSON
 * reply to the view's handler as message 2.
 */
package com.calvora.sdk.context.pay;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.calvora.sdk.context.util.HttpUtil;

class VerifyLoginTask
implements Runnable {
    final PhoneRegisterView view;

    VerifyLoginTask(PhoneRegisterView parent) {
        this.view = parent;
    }

    @Override
    public void run() {
        Map<String, Object> params = new HashMap<>();
        // The field text is read at the moment this thread runs, not when the tap happened.
        params.put("account", this.view.phoneField.getText().toString());
        params.put("code", this.view.codeField.getText().toString());
        params.put("type", 1);
        JSONObject result = HttpUtil.post("https://auth.gameservice.example/sdk/user/?v=2.0.2", 1, params);
        Message msg = Message.obtain();
        msg.what = 2;
        msg.obj = result;
        // The typed code is also put in the message data under the key pwd.
        msg.getData().putString("pwd", this.view.codeField.getText().toString());
        // The handler processes the message on its own Looper's thread, not on this one.
        this.view.eventHandler.sendMessage(msg);
    }
}
