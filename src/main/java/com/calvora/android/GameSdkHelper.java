/*
 * Static entry point through which game code drives the channel SDK: initialization, login,
 * account switch, logout, role reporting, payment, exit, debug logging and the activity lifecycle.
 * Every method fetches UwanEntry.getInstance(activity) and calls its matching method, so no state
 * is kept here and the activity is used only to obtain that instance. Results of initialization,
 * payment and exit reach the game through the listeners passed in, not through return values.
 */
package com.calvora.android;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.calvora.android.domain.GameDomainPay;
import com.calvora.android.domain.GameDomainRole;
import com.calvora.android.listener.SdkExitListener;
import com.calvora.android.listener.SdkInitListener;
import com.calvora.android.listener.SdkPayListener;
import com.calvora.base.entry.UwanEntry;

public class GameSdkHelper {
    /**
     * SDK初始化调用
     * @param sdkInitListener 初始化回调
     */
    public static void initSDK(final Activity activity,String gameId,SdkInitListener sdkInitListener){
        // A null gameId or listener is passed on as is. Handling of either belongs to UwanEntry.
        UwanEntry.getInstance(activity).initSdk(gameId,sdkInitListener);
    }
    /**
     * 登录调用
     */
    public static void login(final Activity activity){
        UwanEntry.getInstance(activity).login();
    }

    /**
     * 切换账号调用
     */
    public static void  switchAccount(final Activity activity){
        UwanEntry.getInstance(activity).switchAccount();
    }
    /**
     *  登出调用
     */
    public static void  logout(final Activity activity){
        UwanEntry.getInstance(activity).logout();
    }
    /**
     * 传入角色信息
     */
    public static void setRoleInfo(final Activity activity,GameDomainRole gameDomainRole){
        UwanEntry.getInstance(activity).setRoleInfo(gameDomainRole);
    }
    /**
     * 支付
     */
    public static void pay(final Activity activity, GameDomainPay gameDomainPay, SdkPayListener sdkPayListener){
        // Nothing is returned here; the payment outcome is left to UwanEntry and the listener
        // handed to it.
        UwanEntry.getInstance(activity).pay(gameDomainPay,sdkPayListener);
    }

    /**
     * 退出
     */
    public static void exit(final Activity activity, SdkExitListener sdkExitListener){
        UwanEntry.getInstance(activity).exit(sdkExitListener);
    }

    /**
     * 获取渠道版本
     */
    public static String getSdkVersion(final Activity activity){
        // Returns the channel name that UwanEntry reports, not the value of a channel's
        // getSdkVersion.
        return UwanEntry.getInstance(activity).getChannelName();
    }
    /**
     * 设置是否日志输出标志
     */
    public static void setLogs(final Activity activity,boolean isDebug){
        // The flag goes straight to UwanEntry.setDebug; this class stores nothing.
        UwanEntry.getInstance(activity).setDebug(isDebug);
    }

    /**
     *  各个生命周期地方
     */
    public static void onStart(final Activity activity){
        UwanEntry.getInstance(activity).onStart();
    }
    public static void onRestart(final Activity activity){
        UwanEntry.getInstance(activity).onRestart();
    }
    public static void onResume(final Activity activity){
        UwanEntry.getInstance(activity).onResume();
    }
    public static void onPause(final Activity activity){
        UwanEntry.getInstance(activity).onPause();
    }
    public static void onStop(final Activity activity){
        UwanEntry.getInstance(activity).onStop();
    }
    public static void onDestroy(final Activity activity){
        UwanEntry.getInstance(activity).onDestroy();
    }
    /**
     * Request code, result code and Intent pass through unchanged; matching them to a request is
     * left to UwanEntry.
     */
    public static void onActivityResult(final Activity activity, int requestCode, int resultCode, Intent data){
        UwanEntry.getInstance(activity).onActivityResult(requestCode, resultCode, data);
    }
    public static void onNewIntent(final Activity activity, Intent intent){
        UwanEntry.getInstance(activity).onNewIntent(intent);
    }
    public static void onConfigurationChanged(final Activity activity, Configuration newConfig){
        UwanEntry.getInstance(activity).onConfigurationChanged(newConfig);
    }
    /**
     * GameBaseMainActivity calls this after super.onSaveInstanceState, so outState already holds
     * the framework's entries.
     */
    public static void onSaveInstanceState(final Activity activity, Bundle outState){
        UwanEntry.getInstance(activity).onSaveInstanceState(outState);
    }

}
