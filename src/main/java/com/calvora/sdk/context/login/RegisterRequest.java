/*
 * Runs login network calls on background threads and sends each JSON reply to the given Handler as
 * a what-1 message. AutoLoginTask posts the cached verifyToken, or a tokenless request under
 * another code when none is cached. TokenLoginTask posts a supplied token. AccountLoginTask posts
 * account and password, adding the cached suid and token when auto-switch is set. It returns the
 * password in the bundle as "pwd" and auto-switch as arg2 = 1, which the handler reads to save the
 * account and pick its failure handling.
 */
package com.calvora.sdk.context.login;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.calvora.sdk.context.config.AppConfig;
import com.calvora.sdk.context.util.HttpUtil;
import com.calvora.sdk.context.util.PrefsStore;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 登录请求处理器
 */
public class RegisterRequest {
    /**
     * Receives every reply; cancelPending removes its queued what-1 messages.
     */
    private Handler mHandler = null;
    /**
     * Holds the last thread started by startAutoLogin or tokenLogin. accountLogin threads are not
     * kept, so cancelPending acts only after one of those two has run.
     */
    private Thread mThread;

    public RegisterRequest(Handler handler) {
        this.mHandler = handler;
    }

    public void startAutoLogin(int type) {

        mThread = new Thread(new AutoLoginTask());
        mThread.start();
    }

    public void tokenLogin(String verifyToken){
        mThread = new Thread(new TokenLoginTask(verifyToken));
        mThread.start();
    }

    /**
     * assign task to verify account info
     */
    public void accountLogin(String username, String password, int timeout, boolean autoSwitch){
        if(timeout == 3){
            new Thread(new AccountLoginTask(username, password, 0, autoSwitch)).start();
        }
        else {
            new Thread(new AccountLoginTask(username, password, 0, autoSwitch)).start();
        }
    }

    public void cancelPending(){
        if(mThread != null) {
            // This removes only messages already queued; a thread still waiting on its request
            // will post its reply afterwards.
            mHandler.removeMessages(1);
            Log.d("LoginUtil", "移除消1");
        }
    }

    class TokenLoginTask implements Runnable{
        String verifyToken;
        public TokenLoginTask(String verifyToken){
            this.verifyToken = verifyToken;
        }
        @Override
        public void run() {
            try{
                String url = "https://auth.gamesdk.example/sdk/user/?v=2.0.2";
                Map<String, Object> params = new HashMap<>();
                params.put("token", verifyToken);
                // A token login is sent with 1 to HttpUtil.post and type 0.
                params.put("type", 0);

                JSONObject jsonObject = HttpUtil.post(url, 1, params);

                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = jsonObject;
                // arg2 stays 0, so a failed token login counts as not auto-login in
                // AccountSwitcher.
                msg.arg1 = 1;
                mHandler.sendMessage(msg);

            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    class AccountLoginTask implements Runnable {
        private int delay;
        private String account;
        private String password;
        private boolean isAutoLogin;

        public AccountLoginTask(String account, String password, int delay, boolean autoLogin) {
            this.account = account;
            this.password = password;
            this.delay = delay;
            this.isAutoLogin = autoLogin;
        }

        @Override
        public void run() {
            String url = "https://auth.gamesdk.example/sdk/user/?v=2.0.2";

            Map<String, Object> params = new HashMap<>();
            // 1 is sent for a plain account login, and 6 when auto-switch adds the cached suid and
            // token.
            int sign = 1;
            if (isAutoLogin) {
                sign = 6;

                String userId = PrefsStore.getString("suid", "");
                String verifyToken = PrefsStore.getString("verifyToken", "");
                params.put("openid", userId);
                params.put("token", verifyToken);
                // type is put here and again below with the same value, so it ends as 2 either
                // way.
                params.put("type", 2);
            }

            params.put("account", account);
            params.put("password", password);
            params.put("type", 2);

            JSONObject jsonObject = HttpUtil.post(url, sign, params);
            Message message = Message.obtain();
            // getData creates the message's bundle, so "pwd" travels with the message to the
            // handler.
            Bundle bundle = message.getData();
            bundle.putString("pwd", password);
            message.what = 1; //msg id
            message.obj = jsonObject;
            if (isAutoLogin) {
                message.arg2 = 1;
            }
            // accountLogin always passes delay 0, so the reply is queued at once.
            mHandler.sendMessageDelayed(message, delay);
        }
    }

    //自动登录任务
    @SuppressLint("DefaultLocale")
    class AutoLoginTask implements Runnable {

        public AutoLoginTask() {
        }
        @Override
        public void run() {
            try {
                String url = "https://auth.gamesdk.example/sdk/user/?v=2.0.2";
                if (AppConfig.isTestMode()) {
                    Log.i("game.sdk.", url);
                }
                Map<String, Object> params = new HashMap<>();
                int sign = 1;

                String verifyToken = PrefsStore.getString("verifyToken", "");
                // With a cached token the request carries token and type 0 with 1; without one it
                // goes out with 3 and empty params.
                if (!verifyToken.equals("")) {
                    params.put("token", verifyToken);
                    params.put("type", 0);
                } else {
                    sign = 3;
                }
                JSONObject jsonObject = HttpUtil.post(url, sign, params);

                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = jsonObject;
                // arg2 is not set, so a failed auto-login counts as not auto-login in
                // AccountSwitcher, which then clears AuthEffective.
                mHandler.sendMessageDelayed(msg, 0);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
