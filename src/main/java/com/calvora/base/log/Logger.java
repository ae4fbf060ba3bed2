/*
 * Each level method checks the static enabled flag before calling the matching android.util.Log
 * method. With the flag false, every call does nothing and the message is dropped, not queued.
 */
package com.calvora.base.log;

import android.util.Log;

/**
 * Base-layer logging to android.util.Log. Nothing is written until UwanEntry.setDebug turns
 * enabled on.
 */
public class Logger {
    public static boolean enabled = false;

    public static void d(String tag, String msg) {
        if (enabled) Log.d(tag, msg);
    }

    /**
     * Same as d; a second name for debug-level output.
     */
    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void info(String tag, String msg) {
        if (enabled) Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        if (enabled) Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        if (enabled) Log.e(tag, msg);
    }
}
