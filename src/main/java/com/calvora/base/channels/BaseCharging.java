/*
 * Abstract contract that each channel implementation fills in. ChannelsManager loads one subclass
 * by reflection and forwards account, role, payment and activity lifecycle calls to it. The
 * optional hooks below have defaults that only log or return a neutral value, so a subclass needs
 * to override only the ones it uses.
 */
package com.calvora.base.channels;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.calvora.android.domain.GameDomainPay;
import com.calvora.android.domain.GameDomainRole;
import com.calvora.base.callback.StringCallback;
import com.calvora.base.log.Logger;

import java.util.HashMap;

public abstract class BaseCharging {

  protected static final String Log_Tag = "Base_Charging";

  public abstract boolean login();

  public abstract void switchAccount();

  public abstract void logout();

  public abstract void sendRoleInfo(GameDomainRole role);

  public abstract void pay(GameDomainPay pay);

  public abstract void init();

  public abstract String getSdkVersion();

  public abstract void onStart();

  public abstract void onResume();

  public abstract void onPause();

  public abstract void onDestroy();

  public abstract void onStop();

  public abstract void onRestart();

  public void onNewIntent(Intent intent) {
    Logger.d("info", "onNewIntent()");
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    Logger.d("info", "BaseCharging onActivityResultOurpalmPay requestCode ="
        + requestCode + ",resultCode = " + resultCode + ",data = " + data);
  }

  public abstract void onConfigurationChanged(Configuration newConfig);

  public void onSaveInstanceState(Bundle outState) {}

  /**
   * The default of false is handed straight back to callers by ChannelsManager.isExit.
   */
  public boolean isThirdExit() {
    return false;
  }

  /**
   * The default logs the varargs array reference, not its contents, and returns null, as does the
   * HashMap overload below.
   */
  public String channelSpreads(String... data) {
    Logger.d("info", "BaseCharging Channel_Spreads data =" + data);
    return null;
  }

  public String channelSpreads(HashMap<String, Object> data, Object... obj) {
    Logger.d("info", "BaseCharging Channel_Spreads data =" + obj);
    return null;
  }

  /**
   * The default reports the request as not handled by returning false, and never calls the
   * callback.
   */
  public boolean dispatcher(Activity activity, HashMap<String, Object> dataMap,
      StringCallback callback) {
    return false;
  }
}
