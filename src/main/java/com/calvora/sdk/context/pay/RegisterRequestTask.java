/*
 * Runs on the thread RegisterPage starts: posts the entered account and password through HttpUtil,
 * then sends the JSON response to the page's handler as a message.
 */
package com.calvora.sdk.context.pay;

import android.os.Message;

import com.calvora.sdk.context.util.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class RegisterRequestTask implements Runnable {
	final RegisterPage page;

	RegisterRequestTask(RegisterPage registerPage) {
		this.page = registerPage;
	}

	@Override
	public void run() {
		Map<String, Object> m = new HashMap<String, Object>();

		m.put("account", page.accountInput.getText().toString());
		m.put("password", page.passwordInput.getText().toString());

		JSONObject response = HttpUtil.post(
				"https://auth.portal.example/sdk/user/?v=2.0.2", 2, m);
		// what 1 marks this reply for the handler, and the password is copied into the data bundle
		// under "pwd" too.
		Message message = Message.obtain();
		message.what = 1;
		message.obj = response;
		message.getData().putString("pwd", page.passwordInput.getText().toString());
		page.handler.sendMessage(message);
	}
}
