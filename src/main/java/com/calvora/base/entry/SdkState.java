/*
 * Static state shared by the entry classes: the current activity, the game's three listeners,
 * account data and the login and role flags.
 */
package com.calvora.base.entry;

import android.app.Activity;

import com.calvora.android.listener.SdkExitListener;
import com.calvora.android.listener.SdkInitListener;
import com.calvora.android.listener.SdkPayListener;
import com.calvora.base.account.AccountInfo;

import java.util.HashMap;

public class SdkState {
    public static Activity activity;
    public static SdkInitListener initListener;
    public static SdkPayListener payListener;
    public static SdkExitListener exitListener;
    public static HashMap<String, String> extras;
    public static boolean loggedIn;
    public static AccountInfo accountInfo;
    /**
     * Zero means no role has been reported yet; isRoleReported needs it above zero, and notifyInit
     * resets it.
     */
    public static int roleType = 0;
}
