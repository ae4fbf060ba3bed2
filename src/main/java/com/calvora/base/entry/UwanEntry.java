/*
 * Public entry point the game calls into. It keeps one shared instance and records the game's
 * activity and listeners in SdkState. Login, logout and account switching go to ChannelFacade,
 * while payment, lifecycle events, custom actions and exit go to ChannelsManager. Results come
 * back to the game through SdkCallbacks, which reads the listeners stored here. Exit runs as an
 * ExitDialogTask on the activity's UI thread.
 */
package com.calvora.base.entry;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.calvora.android.domain.GameDomainPay;
import com.calvora.android.domain.GameDomainRole;
import com.calvora.android.listener.SdkExitListener;
import com.calvora.android.listener.SdkInitListener;
import com.calvora.android.listener.SdkPayListener;
import com.calvora.base.account.AccountInfo;
import com.calvora.base.callback.StringCallback;
import com.calvora.base.channels.ChannelsManager;
import com.calvora.base.facade.ChannelFacade;
import com.calvora.base.log.Logger;
import com.calvora.base.util.DeviceUtils;

import java.util.HashMap;

public class UwanEntry {

    private final static String TAG = "uwan.entry";

    private static UwanEntry instance = null;

    private UwanEntry() {

    }

    /**
     * The activity is replaced on every call, even when the instance already exists, so the most
     * recent activity passed in is the one used later by asset reads, the version lookup and the
     * exit dialog.
     */
    public static UwanEntry getInstance(Activity activity) {
        SdkState.activity = activity;
        if (instance == null) {
            synchronized (UwanEntry.class) {
                if (instance == null) {
                    instance = new UwanEntry();
                }
            }
        }
        return instance;
    }

    public void setDebug(boolean debug) {
        Logger.enabled = debug;
    }

    @SuppressLint("InlinedApi")
    public void initSdk(String gameId, SdkInitListener callback) {
        Logger.debug(TAG, "UwanEntry ============ onInitSdk ");

        if (callback == null) {
            Logger.error(TAG, "Uwan_Init  mSdkInitListener == null");
            return;
        }

        String gameVersion = DeviceUtils.getAppVersion(SdkState.activity).trim();

        SdkState.initListener = callback;
        SdkState.accountInfo = new AccountInfo();
        SdkState.accountInfo.setGameId(gameId);
        SdkState.accountInfo.setGameVersion(gameVersion);

        // The listener and account info are stored before this call, so any notification it
        // triggers through SdkCallbacks already finds them.
        ChannelsManager.getInstance().initSdk();

        Logger.debug(TAG, "UwanEntry ============ success ");
    }

    public void login() {
        Logger.debug(TAG, "========================login--------------------");
        ChannelFacade.login();
    }

    public void switchAccount() {
        ChannelFacade.switchAccount();
    }

    public void logout() {
        Logger.debug(TAG, "========================logout--------------------");
        ChannelFacade.logout();
    }

    /**
     * The login and role checks only log; the listener is still stored and the request is still
     * forwarded.
     */
    public void pay(GameDomainPay gameDomain, SdkPayListener callback) {
        if (!SdkStatus.isLoggedIn()) {
            Logger.error(TAG, "Uwan account is not login");
        }

        if (!SdkStatus.isRoleReported()) {
            Logger.error(TAG, "Uwan role is not report");
        }
        // Kept in SdkState so notifyPayComplete and notifyPayExit can reach it later.
        SdkState.payListener = callback;
        ChannelsManager.getInstance().pay(gameDomain, callback);
    }

    /**
     * As with pay, a missing login is only logged and the role data is sent anyway.
     */
    public void setRoleInfo(GameDomainRole gameDomain) {
        if (!SdkStatus.isLoggedIn()) {
            Logger.error(TAG, "Uwan account is not login");
        }

        Logger.debug(TAG, "========================setRoleInfo--------------------");
        ChannelFacade.sendRoleInfo(gameDomain);
    }

    //生命周期接口
    public void onStart() {
        Logger.info(TAG, "UwanEntry, onStart");
        ChannelsManager.getInstance().onStart();
    }

    public void onRestart() {
        Logger.debug(TAG, "UwanEntry, onRestart");
        ChannelsManager.getInstance().onRestart();
    }

    public void onResume() {
        Logger.debug(TAG, "UwanEntry, onResume");
        ChannelsManager.getInstance().onResume();
    }

    public void onPause() {
        Logger.debug(TAG, "UwanEntry, onPause");
        ChannelsManager.getInstance().onPause();
    }

    public void onStop() {
        Logger.debug(TAG, "UwanEntry, onStop");
        ChannelsManager.getInstance().onStop();
    }

    public void onDestroy() {
        Logger.info(TAG, "UwanEntry, Destroyed");
        ChannelsManager.getInstance().onDestroy();

        // 调用System.gc()提示虚拟机GC
        System.gc();
        Logger.info(TAG, "UwanEntry, Destroyed success");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Logger.debug(TAG, "UwanEntry, onActivityResult");
        ChannelsManager.getInstance().onActivityResult(requestCode, resultCode, intent);
    }

    public void onNewIntent(Intent intent) {
        Log.i(TAG, "UwanEntry, onNewIntent");
        ChannelsManager.getInstance().onNewIntent(intent);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        Logger.debug(TAG, "UwanEntry, onConfigurationChanged");
        ChannelsManager.getInstance().onConfigurationChanged(newConfig);
    }

    public void onSaveInstanceState(Bundle outState) {
        Logger.debug(TAG, "UwanEntry, onSaveInstanceState");
        ChannelsManager.getInstance().onSaveInstanceState(outState);
    }

    //退出接口
    public void exit(SdkExitListener callback) {
        Logger.debug(TAG, "UwanEntry, exit");
        SdkState.exitListener = callback;
        exitOnUiThread(true);
    }

    /**
     * The flag becomes ExitDialogTask's showDialog: true shows ExitDialog, false calls the channel
     * exit directly. SdkState.activity must already be set.
     */
    public void exitOnUiThread(final boolean isOffline) {
        SdkState.activity.runOnUiThread(new ExitDialogTask(this, isOffline));
    }

    public boolean channelAction(Activity activity, HashMap<String, Object> args, StringCallback callback) {
        return ChannelsManager.getInstance().dispatch(activity, args, callback);
    }

    //获取渠道名称
    public String getChannelName() {
        return ChannelsManager.getInstance().getSdkVersion();
    }

}
