/*
 * Adapts the BaseCharging channel calls to GameSDK, which every method obtains through
 * GameSDK.getInstance(SdkState.activity), so SdkState.activity must be set before any call. init
 * closes the splash activity, starts analytics, logs the app's meta-data id and label, then
 * registers one ISDKCallBack that turns SDK results into SdkCallbacks notifications and stores
 * login tokens in SdkState.extras. pay and sendRoleInfo copy the game's domain objects field by
 * field into the SDK's own types; the lifecycle methods forward directly.
 */
package com.calvora.android.channels.uwan;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import com.calvora.android.domain.GameDomainPay;
import com.calvora.android.domain.GameDomainRole;
import com.calvora.base.channels.BaseCharging;
import com.calvora.base.entry.SdkCallbacks;
import com.calvora.base.entry.SdkState;
import com.calvora.base.log.Logger;
import com.calvora.base.splash.SplashActivity;
import com.calvora.sdk.main.GameSDK;
import com.calvora.sdk.main.GameSDKAnalytics;
import com.calvora.sdk.main.ISDKCallBack;
import com.calvora.sdk.main.share.PayDomain;
import com.calvora.sdk.main.share.RoleDomain;

import java.util.HashMap;

public class UwanChannel2018 extends BaseCharging {
    @Override
    public void init() {
        SplashActivity.closeActivity();
        //初始化埋点
        GameSDKAnalytics.onCreate(SdkState.activity.getApplication());


        //获取应用的 meta-data 信息
        ApplicationInfo info = null;
        // A failed meta-data lookup is printed and leaves info null, which the log line below
        // turns into an empty id.
        try {
            info = SdkState.activity.getPackageManager().getApplicationInfo(SdkState.activity.getPackageName(), PackageManager.GET_META_DATA);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String name = SdkState.activity.getApplicationInfo().loadLabel(SdkState.activity.getPackageManager()).toString();    //获取应用名称
        // With uwan_appId 1234 and app label Game the line reads =====>>>1234Game; a failed lookup
        // gives =====>>>Game.
        Logger.info("info", "=====>>>" + (info != null ? Integer.toString(info.metaData.getInt("uwan_appId")) : "") + name);

        // Login, payment, logout and switch-account results come back later through this callback
        // rather than as return values.
        GameSDK.getInstance(SdkState.activity).initSDK(SdkState.activity, null, new ISDKCallBack() {
            @Override
            public void loginCallBack(int code, String openid, String token) {
                // Only code 300 counts as a successful login; any other code is reported as a
                // failure with the code as text, so 201 becomes "201".
                if (code == 300) {
                    // A new map replaces SdkState.extras on each successful login, so only the
                    // latest token and openid are kept.
                    HashMap<String, String> extras = new HashMap<String, String>();
                    extras.put("token", token);
                    extras.put("openid", openid);

                    SdkState.extras = extras;

                    // Only the token is passed on; the openid stays reachable through
                    // SdkState.extras.
                    SdkCallbacks.notifyLoginSuccess(token, null);
                } else {
                    SdkCallbacks.notifyLoginFail(String.valueOf(code));
                }
            }


            @Override
            public void paymentCallBack(int code) {
                // 0 is a completed payment; any other code means the payment was left.
                if (code == 0) {
                    SdkCallbacks.notifyPayComplete(null, null);
                } else {
                    SdkCallbacks.notifyPayExit(null, null);
                }
            }

            @Override
            public void onLogout() {
                SdkCallbacks.notifyLogout();
            }

            @Override
            public void onSwitchAccount(boolean success, String openid, String token) {
                Logger.d("game.base.", "callback onSwitchAccount ");
                // A failed switch sends no notification and leaves the earlier SdkState.extras in
                // place.
                if (success) {
                    HashMap<String, String> extras = new HashMap<String, String>();
                    extras.put("token", token);
                    extras.put("openid", openid);

                    SdkState.extras = extras;

                    SdkCallbacks.notifySwitchAccount(token, null);
                }
            }
        });

        // Success is reported as soon as initSDK returns, without waiting for any SDK callback.
        SdkCallbacks.notifyInit(true);
    }


    @Override
    public boolean login() {
        GameSDK.getInstance(SdkState.activity).showMainLoginDialog();
        // Returns true once the dialog is requested; the login outcome arrives later through
        // loginCallBack.
        return true;
    }

    @Override
    public void switchAccount() {
        GameSDK.getInstance(SdkState.activity).switchAccount();
    }

    @Override
    public void logout() {
        GameSDK.getInstance(SdkState.activity).logout();
    }

    @Override
    public void pay(GameDomainPay pay) {
        // Copies the eight order fields into the SDK's PayDomain; any other PayDomain field keeps
        // what its constructor sets.
        PayDomain payDomain = new PayDomain();
        payDomain.total_fee = pay.total_fee;
        payDomain.paymentId = pay.paymentId;
        payDomain.paymentMeta = pay.paymentMeta;
        payDomain.roleLevel = pay.roleLevel;
        payDomain.roleVipLevel = pay.roleVipLevel;
        payDomain.attach = pay.attach;
        payDomain.notifyUrl = pay.notifyUrl;

        payDomain.outTradeNo = pay.outTradeNo;

        // No listener is passed here; the outcome reaches the paymentCallBack registered in init.
        GameSDK.getInstance(SdkState.activity).showMainPayDialog(payDomain);
    }


    @Override
    public void onDestroy() {
        GameSDK.getInstance(SdkState.activity).onDestroy();
    }


    @Override
    public String getSdkVersion() {
        return GameSDK.getInstance(SdkState.activity).getVersion();
    }

    @Override
    public boolean isThirdExit() {
        return false;
    }


    /**
     * Each lifecycle hook only forwards to the GameSDK instance for SdkState.activity, with no
     * handling of its own.
     */
    @Override
    public void onStart() {
        GameSDK.getInstance(SdkState.activity).onStart();
    }

    @Override
    public void onResume() {
        GameSDK.getInstance(SdkState.activity).onResume();
    }

    @Override
    public void onPause() {
        GameSDK.getInstance(SdkState.activity).onPause();
    }

    @Override
    public void onStop() {
        GameSDK.getInstance(SdkState.activity).onStop();
    }

    @Override
    public void onRestart() {
        GameSDK.getInstance(SdkState.activity).onRestart();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        GameSDK.getInstance(SdkState.activity).onConfigurationChanged(newConfig);
    }

    @Override
    public void sendRoleInfo(GameDomainRole role) {
        // The role's type, server and role fields are copied one to one before setGameInfo
        // receives them.
        RoleDomain roleDomain = new RoleDomain();
        roleDomain.type = role.type;
        roleDomain.serverId = role.serverId;
        roleDomain.serverName = role.serverName;

        roleDomain.roleId = role.roleId;
        roleDomain.roleName = role.roleName;
        roleDomain.roleLevel = role.roleLevel;
        roleDomain.roleVipLevel = role.roleVipLevel;
        GameSDK.getInstance(SdkState.activity).setGameInfo(roleDomain);
    }


}
