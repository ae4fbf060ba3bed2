/*
 * Sends the phone number typed into PhoneRegisterView to the server and passes the answer back to
 * the view's eventHandler. The answer is then handled on the thread that handler belongs to, not
 * on the thread that ran this task.
 */
package com.calvora.sdk.context.pay;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.calvora.sdk.context.util.HttpUtil;

class PhoneRegisterCodeTask
implements Runnable {
    final PhoneRegisterView view;

    PhoneRegisterCodeTask(PhoneRegisterView parent) {
        this.view = parent;
    }

    @Override
    public void run() {
        Map<String, Object> params = new HashMap<>();
        // The phone is read when the task runs, after onClick validated it. The reply goes back as
        // message 1.
        params.put("phone", this.view.phoneField.getText().toString());
        // The parsed answer goes out in msg.obj exactly as HttpUtil.post returned it.
        // Message.obtain takes a message from the shared pool instead of allocating a new one.
        JSONObject result = HttpUtil.post("https://auth.gameservice.example/sdk/user/?v=2.0.2", 10, params);
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = result;
        this.view.eventHandler.sendMessage(msg);
    }
}
