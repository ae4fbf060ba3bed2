/*
 * Starts background threads for first-run init, the system notice, role reports and crash reports,
 * each wrapping a task class from this package. reportOnline does its post on the calling thread.
 * When it gets a true status, it passes the data's notice flag to the float window. A static
 * AuthTimer toggles the float window on when it finishes; cancelAuthTimer and initFirstRun cancel
 * it if one is set.
 */
package com.calvora.sdk.context.login;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;

import com.calvora.sdk.context.config.SessionState;
import com.calvora.sdk.context.core.SdkController;
import com.calvora.sdk.context.util.HttpUtil;
import com.calvora.sdk.context.util.LogUtil;
import com.calvora.sdk.context.util.PrefsStore;
import com.calvora.sdk.main.share.RoleDomain;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送崩溃报告到服务器和应用启动机制
 */
public class CrashReporter {
    /**
     * Shared by cancelAuthTimer and initFirstRun. cancelAuthTimer also clears it, so a second
     * cancel finds null and does nothing.
     */
    private static AuthTimer authTimer;

    /**
     * 取消auth授权timer
     */
    public static void cancelAuthTimer() {
        if (authTimer != null) {
            authTimer.cancel();
            authTimer = null;
        }
    }

    /**
     * 处理首次启动逻辑，同时取消可能存在的授权计时器
     */
    public static void initFirstRun() {
        // FirstInitTask writes first_init_1 only after its post returns, so the init request is
        // started again on each call until one run completes.
        if (!PrefsStore.getBoolean("first_init_1", false)) {
            new Thread(new FirstInitTask()).start();
        }
        // Unlike cancelAuthTimer, this cancels the timer but leaves the field set.
        if (authTimer != null) {
            authTimer.cancel();
        }
    }

    public static void loadSysNotice() {
        new Thread(new SysNoticeTask()).start();
    }

    private static class AuthTimer extends CountDownTimer {
        public AuthTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            SdkController.getInstance().toggleFloatWindow(true);
        }
    }

    /**
     * 上报角色信息到服务器
     */
    public static void reportRole(RoleDomain domain) {
        new Thread(new ReportRoleTask(domain)).start();
    }

    /**
     * 游戏闪退时上报服务器
     */
    public static void onUncaughtException(Context context, Thread thread,
                                           Throwable throwable) {
        // Crashes before SdkController is initialised are only logged, not reported.
        if (!SdkController.isInitialized()) {
            Log.i("game.sdk.", "no init ");
        } else {
            // The report runs on its own thread, so the crash path does not wait for the network
            // call.
            new Thread(new UncaughtReportTask(throwable)).start();
        }
    }

    /**
     * 在线用户上报
     */
    public static void reportOnline() {
        // No thread is started here; when OnlineTask calls this, the post blocks the Timer thread.
        Map<String, Object> params = new HashMap<>();
        params.put("openid", SessionState.getAccount());
        params.put("serverId", SessionState.getServerId());
        params.put("roleId", SessionState.getRoleId());
        params.put("roleName", SessionState.getRoleName());
        String url = "https://auth.gamesdk.example/sdk/user/?v=2.0.2";
        JSONObject jsonObject = HttpUtil.post(url, 12, params);
        LogUtil.log("online", jsonObject.toString());
        try {
            // A missing status or data key throws JSONException, which is caught below and only
            // logged.
            if (jsonObject.getBoolean("status")) {
                JSONObject data = jsonObject.getJSONObject("data");
                SdkController.getInstance().getFloatWindow().showNotice(data.getBoolean("notice"));
            }

        } catch (JSONException e) {
            Log.i("game.sdk.", "======online JSONException==" + e);
        }
    }


}
