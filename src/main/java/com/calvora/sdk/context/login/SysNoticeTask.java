/*
 * Loads the system notice on a background thread by posting with 13 and no parameters. When status
 * reads "true" in any letter case, it copies title, content, start and end times, the intercept
 * flag, the link and optional button text into a SessionInfo. That SessionInfo is stored in
 * GlobalState.notice. Exceptions are printed, and the task always ends with a log line.
 */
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

        JSONObject json = HttpUtil.post(url, 13, params);
        try {
            // isNull is true for both a missing key and a JSON null, so either skips parsing.
            if (!json.isNull("status")) {
                String status = json.getString("status");
                if (status.equalsIgnoreCase("true")) {
                    JSONObject data = json.getJSONObject("data");
                    // json now points at data, so the test-mode log below prints only the data
                    // object on success.
                    json = data;
                    // A missing key throws before the assignment below, so GlobalState.notice
                    // keeps its previous value.
                    SessionInfo notice = new SessionInfo();
                    notice.title = data.getString("title");//标题
                    notice.content = data.getString("content");//内容
                    // startTime, endTime and intercept must be numbers readable as int, or getInt
                    // throws.
                    notice.startTime = data.getInt("startTime");
                    notice.endTime = data.getInt("endTime");
                    notice.intercept = data.getInt("intercept");
                    notice.sureLink = data.getString("sureLink");
                    if (data.has("button")) {
                        String button = data.getString("button");
                        // An empty "button" value leaves the button text unset.
                        if(button.length() > 0){
                            notice.button = button;
                        }
                    }
                    GlobalState.notice = notice;
                }
            }
            // Without test mode only the closing log line is written.
            if (AppConfig.isTestMode()) {
                Log.i("game.sdk.", "init "+ json.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("game.sdk.", "init sysNotice");
    }

}
