/*
 * Callbacks the game implements to receive logout, account switch, login and payment results.
 */
package com.calvora.sdk.main;

public interface ISDKCallBack {

    public void onLogout();

    public void onSwitchAccount(boolean isOk, String userId, String token);

    public void loginCallBack(int status, String userId, String token);

    public void paymentCallBack(int status);
}
