package com.calvora.sdk.main;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.calvora.sdk.context.core.SdkController;
import com.calvora.sdk.main.share.PayDomain;
import com.calvora.sdk.main.share.RoleDomain;

/**
 * SDK Entrance...
 */
public class GameSDK {

    // the only object of this class.
    private static GameSDK instance = new GameSDK();

    /**
     * Gets the SDK Instance.
     */
    public static GameSDK getInstance(Activity activity) {
        // Every call re-attaches the given activity to the controller, even though the same
        // instance is always returned.
        SdkController.attachActivity(activity);
        return instance;
    }

    /*
    * SDK initialization.
    */
    public boolean initSDK(Activity context, String code, ISDKCallBack callBack) {
        // Attaches context first so that init runs on the controller bound to it; returns the
        // result of init.
        return SdkController.attachActivity(context).init(context, code, callBack);
    }

    /**
     * Pops out your sign in dialog.
     */
    public void showMainLoginDialog() {
        SdkController.getInstance().openAuth();
    }

    /**
     * Pops out your switch account dialog.
     */
    public void switchAccount() {
        SdkController.getInstance().openUserInfo();
    }

    /**
     * Sign out.
     */
    public void logout() {
        SdkController.getInstance().logout();
    }

    /**
     * Role Info :
     * ======|server_name|server_id|role_name|role_id|================
     */
    public void setGameInfo(RoleDomain data) {
        // data is passed on as is; its type selects level-up (1) or game entry (2).
        SdkController.getInstance().submitRole(data);

    }

    /**
     * Pops out your payment dialog.
     */
    public void showMainPayDialog(PayDomain params) {
        SdkController.getInstance().pay(params);
    }


    /**
     * onOff : true to show it, false to hide it.
     */
    public boolean floatWindows(boolean onOff) {
        return SdkController.getInstance().toggleFloatWindow(onOff);
    }


    /**
     * Gets the SDK Version.
     */
    public String getVersion() {
        return SdkController.getInstance().getSdkVersion();
    }

    /**
     * Does nothing. onStart, onRestart, onStop, onActivityResult, onNewIntent,
     * onConfigurationChanged and onSaveInstanceState are not forwarded.
     */
    public void onStart() {

    }

    public void onRestart() {

    }

    public void onResume() {
        // Only resume, pause and destroy reach the controller.
        SdkController.getInstance().onResume();
    }

    public void onPause() {
        SdkController.getInstance().onPause();
    }

    public void onStop() {

    }

    public void onDestroy() {
        SdkController.getInstance().onDestroy();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void onNewIntent(Intent intent) {

    }

    public void onConfigurationChanged(Configuration newConfig) {

    }

    public void onSaveInstanceState(Bundle outState) {

    }
}
