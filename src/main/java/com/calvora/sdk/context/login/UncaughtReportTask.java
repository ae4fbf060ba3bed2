/*
 * Sends a crash report for one Throwable, with 31 as HttpUtil.post's second argument, then logs
 * the reply. The report holds its stack trace as text, its message and the cached suid.
 * CrashReporter.onUncaughtException runs it on a new thread once the SDK is initialised.
 */
package com.calvora.sdk.context.login;

import android.util.Log;

import com.calvora.sdk.context.util.HttpUtil;
import com.calvora.sdk.context.util.LogUtil;
import com.calvora.sdk.context.util.PrefsStore;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class UncaughtReportTask implements Runnable {
    final Throwable throwable;

    UncaughtReportTask(Throwable throwable) {
        this.throwable = throwable;
    }

    @Override
    public void run() {
        try {
            String userId = PrefsStore.getString("suid", "");
            String exception = null;
            // If writing the trace fails, exception stays null and the report is still sent.
            try {
                StringWriter tmpReport = new StringWriter();
                PrintWriter printWriter = new PrintWriter(tmpReport);
                throwable.printStackTrace(printWriter);
                exception = tmpReport.toString();
                tmpReport.close();
                printWriter.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            //report app exception
            String url = "https://auth.gamesdk.example/sdk/user/?v=2.0.2";
            Map<String, Object> params = new HashMap<String, Object>();

            params.put("openid", userId);
            // getMessage can be null for a Throwable, and that null is put in the map as is.
            params.put("message", throwable.getMessage());
            params.put("exception", exception);

            JSONObject jsonObject = HttpUtil.post(url, 31, params);
            Log.i("game.sdk.", "uncaughtException success ");

            LogUtil.log("uncaughtException", jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
