/*
 * Static slots shared across the SDK: the current activity and the pending notice.
 */
package com.calvora.sdk.context.application;

import android.app.Activity;

public class GlobalState {

    public static Activity activity;
    public static SessionInfo notice;
}
