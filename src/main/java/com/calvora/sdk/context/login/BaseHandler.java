/*
 * Base for the login handlers, sharing one static rememberFlag that they pass to
 * LoginResultHandler on success.
 */
package com.calvora.sdk.context.login;

import android.os.Handler;

/**
 * 基本处理器
 */
public abstract class BaseHandler extends Handler {
    protected static boolean rememberFlag = false;

    public static void enableRemember() {
        rememberFlag = true;
    }

    public static void disableRemember() {
        rememberFlag = false;
    }
}
