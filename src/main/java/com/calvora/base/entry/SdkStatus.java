package com.calvora.base.entry;

import android.os.Handler;

import com.calvora.base.util.StringUtils;

public class SdkStatus {
    private static Runnable exitTask = new ExitTask();

    /**
     * The no-argument Handler binds to the calling thread's Looper, so this must run on a thread
     * that has one.
     */
    public static void scheduleExit() {
        new Handler().postDelayed(exitTask, 10);
    }

    public static boolean isLoggedIn() {
        return SdkState.loggedIn;
    }

    /**
     * All three must hold: a role type was reported, account info exists, and the role id is not
     * blank.
     */
    public static boolean isRoleReported() {
        return SdkState.roleType > 0 && SdkState.accountInfo != null && !StringUtils.isBlank(SdkState.accountInfo.getRoleId());
    }
}
