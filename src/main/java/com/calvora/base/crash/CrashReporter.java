/*
 * Installs itself as the process-wide crash hook: init saves the existing default
 * uncaught-exception handler and puts this singleton in its place. On a crash it logs, forwards
 * the error to analytics, then hands the exception on to the saved handler.
 */
package com.calvora.base.crash;

import android.content.Context;
import android.os.SystemClock;

import com.calvora.base.channels.AnalyticsManager;
import com.calvora.base.log.Logger;

public class CrashReporter implements Thread.UncaughtExceptionHandler {
    private static CrashReporter instance = new CrashReporter();
    private Context context;
    // 系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler defaultHandler;

    public static CrashReporter getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        // 获取系统默认的UncaughtException处理器
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // 设置该CrashHandler为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Logger.error("game.base.", "reportedCrash---->" + thread.toString() + "---thread:" + thread.getId() + "---ex:" + ex.toString() + "----->" + ex.getMessage());
        // Reporting failures are caught here so the saved handler still runs.
        try {
            AnalyticsManager.getInstance().uncaughtException(context, thread, ex);
            // Blocks the crashing thread for two seconds so the analytics report has time to go
            // out before the previous handler runs.
            SystemClock.sleep(2000);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Logger.error("game.base.", "reportedCrash----success");
        defaultHandler.uncaughtException(thread, ex);
    }
}
