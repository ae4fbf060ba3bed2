/*
 * Static relays that update the shared SdkState before telling the game's listeners. Login success
 * and account switch mark the user logged in, while login failure, logout and init mark them
 * logged out. Pay results only reach the pay listener and leave login state alone.
 */
package com.calvora.base.entry;

public class SdkCallbacks {

    /**
     * Starting a fresh init clears the login flag and the reported role type before the listener
     * hears the result. Every notify method ignores a null listener.
     */
    public static void notifyInit(boolean success) {
        SdkState.loggedIn = false;
        SdkState.roleType = 0;
        if (null != SdkState.initListener) SdkState.initListener.onInitSdk(success);
    }

    public static void notifyLoginSuccess(String userid, String sessionId) {
        // The flag is set before the listener runs, so a listener that checks SdkStatus.isLoggedIn
        // already sees true.
        SdkState.loggedIn = true;
        if (null != SdkState.initListener) SdkState.initListener.onLoginSuccess(userid, sessionId);
    }

    public static void notifyLoginFail(String result) {
        SdkState.loggedIn = false;
        if (null != SdkState.initListener) SdkState.initListener.onLoginFail(result);
    }

    public static void notifySwitchAccount(String userid, String sessionId) {
        SdkState.loggedIn = true;
        if (null != SdkState.initListener)
            SdkState.initListener.onSwitchAccount(userid, sessionId);
    }

    public static void notifyLogout() {
        SdkState.loggedIn = false;
        if (null != SdkState.initListener) SdkState.initListener.onLogout();
    }

    public static void notifyPayComplete(String result, String orderId) {
        if (null != SdkState.payListener) SdkState.payListener.onPayComplete(result, orderId);
    }

    public static void notifyPayExit(String result, String orderId) {
        if (null != SdkState.payListener) SdkState.payListener.onPayExit(result, orderId);
    }

}
