/*
 * Runs OnlineTask on one static Timer, first at once and then every INTERVAL. The started flag
 * makes repeated start calls schedule it only once.
 */
package com.calvora.sdk.context.login;

import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 在线状态定时上报
 */
public class EventReporter {
    /**
     * 1000 * 60 * 3 = 180000 ms, three minutes.
     */
    private static final int INTERVAL = 1000 * 60 * 3;
    private static boolean started = false;
    private static final Timer timer = new Timer();
    private static final TimerTask task = new OnlineTask();

    public static void start() {
        if (!started) {
            started = true;
            timer.schedule(task, 0, INTERVAL);
            Log.i("game.sdk.online", "start");
        }
    }

    public static void stop() {
        try {
            if (started) {
                // Both the task and the Timer are cancelled; a cancelled java.util.Timer accepts
                // no further scheduling.
                task.cancel();
                timer.cancel();
                Log.i("game.sdk.online", "stop");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
