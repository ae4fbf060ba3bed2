/*
 * Loads one channel implementation by reflection and routes SDK calls to it. initSdk resets state
 * and calls loadChannel, which reads a package and a class name from a fixed info class and
 * instantiates that BaseCharging subclass into a static field. Each forwarding method checks that
 * field: when it is null the call is only logged and a neutral value, false or null, is returned;
 * otherwise the call is delegated. initStage records how far loading got, so initSdk can choose
 * the init result when a class lookup fails. Init and exit results go to listeners held in
 * SdkState.
 */
package com.calvora.base.channels;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.calvora.android.domain.GameDomainPay;
import com.calvora.android.domain.GameDomainRole;
import com.calvora.android.listener.SdkPayListener;
import com.calvora.base.callback.StringCallback;
import com.calvora.base.entry.SdkState;
import com.calvora.base.log.Logger;
import com.calvora.base.util.ValidateUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

public class ChannelsManager {
    private static final String CHANNEL_INFO_PACKAGE = "com.calvora.android.channels.info";
    private static final String CHANNEL_INFO_CLASS_NAME = "UwanChaneel2018Info";
    private static final String LOG_PREFIX = "base.channels.";
    private static ChannelsManager instance = null;
    /**
     * Static, so the loaded channel is shared by every caller; initSdk clears it before each load
     * attempt.
     */
    private static BaseCharging charging = null;
    
    /**
     * Progress marker for loadChannel: 0 after a reset, 1 before the info-class lookup, 2 once
     * that class is found, 3 once the channel object exists.
     */
    private int initStage = 0;
    private ChannelsManager() {
        
    }
    
    /**
     * Created on the first call; every later call returns the same object.
     */
    public static ChannelsManager getInstance() {
        if (instance == null) {
            instance = new ChannelsManager();
        }
        
        return instance;
    }
    
    /*
     * 反射调用各渠道类
     */
    public void initSdk() {
        // Clearing first means a failed reload leaves no earlier channel behind, so the forwarding
        // methods take their null-checked paths. SdkState.initListener must be set before this
        // runs, because every outcome below except a successful load calls it.
        charging = null;
        this.initStage = 0;
        try {
            // A successful load sets charging and returns 0, so the else branch calls
            // charging.init(), and this method sends no init result of its own. When reading the
            // names fails, charging stays null and failure is reported. A result of 1 would report
            // success at once.
            int result = loadChannel();
            if (result == 1) {
                SdkState.initListener.onInitSdk(true);
            }else{
                if(charging!=null)
                    charging.init();
                else{
                    SdkState.initListener.onInitSdk(false);
                }
            }
        } catch (ClassNotFoundException e) {
            Logger.d(LOG_PREFIX, "initBaseClass  ClassNotFoundException, e = " + e.getMessage());
            // initStage shows which lookup failed. A value of 1 means the info class itself is
            // absent, which is reported as success. A value of 2 means the named channel class is
            // absent, which is reported as failure.
            if (this.initStage == 1) {
                SdkState.initListener.onInitSdk(true);
            }
            else {
                SdkState.initListener.onInitSdk(false);
            }
        }
        catch (IllegalAccessException e) {
            Logger.d(LOG_PREFIX,
                "initBaseClass  IllegalAccessException, e = " + e.getMessage());
            SdkState.initListener.onInitSdk(false);
        }
        catch (InstantiationException e) {
            Logger.d(LOG_PREFIX,
                "initBaseClass  InstantiationException, e = " + e.getMessage());
            SdkState.initListener.onInitSdk(false);
        }
    }
    
    /**
     * The three checked exceptions come only from the class lookups and from constructing the
     * channel. Reflection failures while reading the names are caught and logged, leaving the
     * names null. Both exits return 0, so the outcome shows in charging and initStage rather than
     * in the return value.
     */
    public int loadChannel() throws IllegalAccessException,
        InstantiationException, ClassNotFoundException {
        Logger.d(LOG_PREFIX, "=====channelsManage initBaseClass========");
        this.initStage = 1;
        Class<?> infoClass = Class.forName(CHANNEL_INFO_PACKAGE + "." + CHANNEL_INFO_CLASS_NAME);
        
        this.initStage = 2;
        String packageName = null;
        String className = null;
        try {
            Method packageMethod = infoClass.getDeclaredMethod("getPackageName");
            
            Method classMethod = infoClass.getDeclaredMethod("getClassName");
            
            Method channelMethod = infoClass.getDeclaredMethod("getChannelsVer");
            
            // Each getter runs on its own new instance of the info class, and the value from
            // getChannelsVer is not kept.
            packageName = (String) packageMethod.invoke(infoClass.newInstance());
            
            className = (String) classMethod.invoke(infoClass.newInstance());
            
            channelMethod.invoke(infoClass.newInstance());
        }
        catch (SecurityException e) {
            Logger.d(LOG_PREFIX, "initBaseClass  SecurityException e = " + e.getMessage());
        }
        catch (NoSuchMethodException e) {
            Logger.d(LOG_PREFIX, "initBaseClass  NoSuchMethodException e = " + e.getMessage());
        }
        catch (IllegalArgumentException e) {
            Logger.d(LOG_PREFIX,
                "initBaseClass  IllegalArgumentException e = " + e.getMessage());
        }
        catch (InvocationTargetException e) {
            Logger.d(LOG_PREFIX,
                "initBaseClass  InvocationTargetException e = " + e.getMessage());
        }
        
        // Both names must be non-empty. For example, package "a.b" and class "C" load a.b.C, which
        // must extend BaseCharging; otherwise the cast throws ClassCastException, which neither
        // this method nor initSdk catches.
        if ((!ValidateUtils.isEmptyString(packageName)) && (!ValidateUtils.isEmptyString(className))) {
            Class<?> thirdClass = Class.forName(packageName + "." + className);
            charging = (BaseCharging) thirdClass.newInstance();
            this.initStage = 3;
            return 0;
        }
        return 0;
    }
    
    /**
     * Returns false when no channel is loaded, and otherwise whatever the channel's login returns.
     */
    public boolean login() {
        boolean mode = false;
        if (charging == null) {
            mode = false;
            
            Logger.d(LOG_PREFIX, "ChannelsManage--->Login() mCharging_Base is NULL!!!");
            
            return false;
        }
        else {
            mode = charging.login();
        }
        
        return mode;
    }
    
    public void switchAccount() {
        if (charging == null) {
            Logger.d(LOG_PREFIX,
                "ChannelsManage--->onSwitchAccount() mCharging_Base is NULL!!!");
        }
        else {
            charging.switchAccount();
        }
        
    }
    
    public void logout() {
        if (charging == null) {
            Logger.d(LOG_PREFIX, "ChannelsManage--->onLogout() mCharging_Base is NULL!!!");
        }
        else {
            charging.logout();
        }
    }
    
    public void sendRoleInfo(GameDomainRole desc) {
        if (charging == null) {
            Logger.d(LOG_PREFIX,
                "ChannelsManage--->SendRoleInfo() mCharging_Base is NULL!!!");
        }
        else {
            charging.sendRoleInfo(desc);
        }
    }
    
    public void pay(GameDomainPay desc, SdkPayListener payListener) {
        if (charging == null) {
            Logger.d(LOG_PREFIX, "ChannelsManage--->Pay() mCharging_Base is NULL!!!");
        }
        else {
            charging.pay(desc);
        }
    }
    
    public void onDestroy() {
        if (charging == null) {
            Logger.d(LOG_PREFIX, "ChannelsManage--->Destroyed() mCharging_Base is NULL!!!");
        }
        else {
            charging.onDestroy();
        }
    }
    
    public void onConfigurationChanged(Configuration newConfig) {
        if (charging == null) {
            Logger.d(LOG_PREFIX,
                "ChannelsManage--->ConfigurationChanged(Configuration newConfig) mCharging_Base is NULL!!!");
        }
        else {
            charging.onConfigurationChanged(newConfig);
        }
    }

    /**
     * False when no channel is loaded, and otherwise the channel's isThirdExit, which defaults to
     * false.
     */
    public boolean isExit() {
        boolean mode = false;
        if (charging == null) {
            Logger.d(LOG_PREFIX, "ChannelsManage--->Exit() mCharging_Base is NULL!!!");
        }
        else {
            mode = charging.isThirdExit();
        }

        return mode;
    }
    
    /**
     * Logs the channel's simple class name before forwarding, which shows which implementation was
     * loaded.
     */
    public void onStart() {
        if (charging == null) {
            Logger.d(LOG_PREFIX, "ChannelsManage-->onStart() mCharging_Base is NULL!!!====");
        }
        else {
            Logger.d(LOG_PREFIX, "===================== onStart"
                + charging.getClass().getSimpleName());
            charging.onStart();
        }
    }
    
    public void onResume() {
        if (charging == null) {
            Logger.d(LOG_PREFIX, "ChannelsManage--->onResume() mCharging_Base is NULL!!!");
        }
        else {
            charging.onResume();
        }
    }
    
    public void onPause() {
        if (charging == null) {
            Logger.d(LOG_PREFIX, "ChannelsManage--->onPause() mCharging_Base is NULL!!!");
        }
        else {
            charging.onPause();
        }
    }
    
    public void onStop() {
        if (charging == null) {
            Logger.d(LOG_PREFIX, "ChannelsManage--->onStop() mCharging_Base is NULL!!!");
        }
        else {
            charging.onStop();
        }
    }
    
    public void onRestart() {
        if (charging == null) {
            Logger.d(LOG_PREFIX, "ChannelsManage--->onRestart() mCharging_Base is NULL!!!");
        }
        else {
            charging.onRestart();
        }
    }
    
    /**
     * With a channel loaded, a subclass that does not override this reaches the BaseCharging
     * default, which only logs.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (charging == null) {
            Logger.d(LOG_PREFIX,
                "ChannelsManage--->onActivityResultUwanPay() mCharging_Base is NULL!!!");
        }
        else {
            charging.onActivityResult(requestCode, resultCode, data);
        }
    }
    
    public void onNewIntent(Intent intent) {
        if (charging == null) {
            Logger.d(LOG_PREFIX, "ChannelsManage--->onNewIntent() mCharging_Base is NULL!!!");
        }
        else {
            charging.onNewIntent(intent);
        }
    }
    
    public void onSaveInstanceState(Bundle outState) {
        if (charging == null) {
            Logger.d(LOG_PREFIX,
                "ChannelsManage--->onSaveInstanceState() mCharging_Base is NULL!!!");
        }
        else {
            charging.onSaveInstanceState(outState);
        }
    }
    
    // Reports the player's exit choice and finishes the activity when confirmed
    public void onExit(boolean isExit) {
        // The listener is optional. Finishing, though, needs SdkState.activity to be set whenever
        // isExit is true; a false isExit only notifies the listener and leaves the activity
        // running.
        if (SdkState.exitListener != null) {
            if (isExit) {
                SdkState.exitListener.onExitSuccess();
            }
            else {
                SdkState.exitListener.onExitCanceled();
            }
        }
        if (isExit)
            SdkState.activity.finish();
    }
    
    /**
     * Returns null both when no channel is loaded and by the base default, so callers cannot tell
     * the two apart.
     */
    public String channelSpreads(String... data) {
        if (charging == null) {
            Logger.d("info", "ChannelsManage--->channelSpreads() mCharging_Base is NULL!!!");
            return null;
        }
        else {
            return charging.channelSpreads(data);
        }
        
    }
    
    /**
     * Calls the HashMap overload of channelSpreads, passing obj through as its varargs array.
     */
    public String channelSpreadsWithData(HashMap<String, Object> data, Object... obj) {
        if (charging == null) {
            Logger.d("info", "ChannelsManage--->ChannelSpreads() mCharging_Base is NULL!!!");
            return null;
        }
        else {
            return charging.channelSpreads(data, obj);
        }
    }
    
    /**
     * False means either that no channel is loaded or that the channel did not handle the request.
     */
    public boolean dispatch(Activity activity, HashMap<String, Object> dataMap, StringCallback callback) {
        if (charging == null) {
            Logger.d("info", "ChannelsManage--->ChannelsDispatcher() mCharging_Base is NULL!!!");
            return false;
        }
        else {
            return charging.dispatcher(activity, dataMap, callback);
        }
    }
    
    /**
     * Null when no channel is loaded; otherwise the channel's own version string.
     */
    public String getSdkVersion() {
        if (charging == null) {
            Logger.d("info", "ChannelsManage--->getSdkVersion() mCharging_Base is NULL!!!");
            return null;
        }
        else {
            return charging.getSdkVersion();
        }
    }
}
