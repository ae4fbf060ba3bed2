/*
 * Wraps the Umeng game analytics SDK in an eagerly created singleton that holds the context, the
 * app key and an initialized flag. init stores the key, runs the SDK setup, then replays any
 * onResume that arrived early. onResume and onPause first re-run setup if the SDK's last stored
 * app key differs from ours, then forward to UMGameAgent only once initialized.
 */
package com.calvora.sdk.context.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.calvora.sdk.context.config.AppConfig;
import com.calvora.sdk.context.util.DeviceInfo;
import com.calvora.sdk.context.util.LogUtil;

/**
 * 封装友盟操作
 *
 */
public class UmengAnalytics {

	/**
	 * Created at class load, so getInstance never returns null.
	 */
	private static UmengAnalytics INSTANCE = new UmengAnalytics();

	private boolean     initialized;  // 是否已初始化
	private Context     context;
	/**
	 * Set by an onResume that comes before init; init replays that resume and clears it. An early
	 * onPause is not recorded.
	 */
	private boolean     pendingResume; // 初始化完成前的onResume是否触发
	private String      appKey;

	private UmengAnalytics(){
		// empty
	}

	public static UmengAnalytics getInstance(){
		return INSTANCE;
	}

	public void setContext(Context context){
		this.context = context;
		Log.i(AppConfig.LOG_TAG, "onCreateContext");
	}

	/**
	 * Skips when the context or either key is null; e.g. our key A against stored key B re-runs
	 * initUmeng.
	 */
	private void checkAppKeyChanged () {

		if (context == null) {
			return;
		}

		final String umengAppKey = UMUtils.getLastAppkey(context);

		if (this.appKey == null || umengAppKey == null) {
			return;
		}

		if (!this.appKey.equals(umengAppKey)) {
			initUmeng();
			Log.e(AppConfig.LOG_TAG, "init.umeng.on.check");
		}
	}

	private String getChannel() {

		String channel = DeviceInfo.getChannelName();
		if (channel == null || channel.length() == 0) {
			// 没有渠道名时使用包名
			return DeviceInfo.getPackageName();
		}

		return channel;
	}

	/**
	 * Does nothing until both a context and an app key exist; a later init or key check retries.
	 */
	private void initUmeng() {

		if (context == null || appKey == null) {
			return;
		}

		Log.w(AppConfig.LOG_TAG, "init.umeng.start");
		UMConfigure.init(context, appKey, getChannel(), UMConfigure.DEVICE_TYPE_PHONE, "");
		UMConfigure.setLogEnabled(false);
		UMGameAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_GAME);
		UMGameAgent.openActivityDurationTrack(false); // 禁止默认的页面统计方式
		UMGameAgent.init(context);
		Log.w(AppConfig.LOG_TAG, "init.umeng.end");
	}

	public void init(Activity activity, String appKey) {

		try {
			this.appKey = appKey;
			// A context given to setContext wins over the activity.
			if (context == null) {
				context  = activity;
			}
			initUmeng();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Set even if setup threw, so lifecycle calls still reach UMGameAgent.
		this.initialized = true;

		if (pendingResume) {
			onResume(activity);
			pendingResume = false;
		}

		LogUtil.logForce("game.sdk.umeng", "init.umeng." + pendingResume);
	}

	public void onResume(Activity activity) {
		try {

			checkAppKeyChanged();

			Log.i(AppConfig.LOG_TAG, "umeng.onResume");

			if (this.initialized) {
				UMGameAgent.onResume(activity);
			} else {
				pendingResume = true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onPause(Activity activity) {

		try {

			checkAppKeyChanged();

			Log.i(AppConfig.LOG_TAG, "umeng.onPause");

			if (this.initialized) {
				UMGameAgent.onPause(activity);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onKillProcess(Activity activity) {
		try {
			if (this.initialized) {
				UMGameAgent.onKillProcess(activity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
