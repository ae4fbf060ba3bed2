// Stand-in for the Chameleon host framework's logger: writes to android.util.Log.
package com.selvalin.sdk.common.util;

public class Log {

    private static final String TAG = "chameleon";

    public static void d(String msg) {
        android.util.Log.d(TAG, msg);
    }
}
