/*
 * Central entry point for the game: one instance, created when the class loads, validates the app
 * settings in init, stores the game callback and builds the account widget and float window that
 * the other methods show, hide and remove. pay reads server and role IDs from SessionState, so
 * submitRole must have saved them first. onResume, onPause and onDestroy start and stop the float
 * manager and analytics in step with the host activity. Most methods use the activity and callback
 * stored by init.
 */
package com.calvora.sdk.context.core;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.calvora.sdk.context.application.GlobalState;
import com.calvora.sdk.context.analytics.LegacyStats;
import com.calvora.sdk.context.analytics.UmengAnalytics;
import com.calvora.sdk.context.analytics.UmengConfigLoader;
import com.calvora.sdk.context.config.AppConfig;
import com.calvora.sdk.context.config.SessionState;
import com.calvora.sdk.context.config.UiLayout;
import com.calvora.sdk.context.ucenter.FloatManager;
import com.calvora.sdk.context.ucenter.UcenterHolder;
import com.calvora.sdk.context.ucenter.WidgetHelper;
import com.calvora.sdk.context.login.CrashReporter;
import com.calvora.sdk.context.login.EventReporter;
import com.calvora.sdk.context.login.LoginLauncher;
import com.calvora.sdk.context.order.PayOrder;
import com.calvora.sdk.context.pay.H5CenterDialog;
import com.calvora.sdk.context.pay.RechargePage;
import com.calvora.sdk.context.util.AccountStore;
import com.calvora.sdk.context.util.DeviceInfo;
import com.calvora.sdk.context.util.EmptyUtil;
import com.calvora.sdk.context.util.PrefsStore;
import com.calvora.sdk.main.ISDKCallBack;
import com.calvora.sdk.main.share.PayDomain;
import com.calvora.sdk.main.share.RoleDomain;

public class SdkController {
	private static SdkController instance;
	private boolean pendingShow;
	private Activity activity;
	private ISDKCallBack callBack;
	private WidgetHelper widgetHelper;
	private UcenterHolder floatWindow;
	private RechargePage rechargePage;
	private static boolean initialized;

	public WidgetHelper getWidgetHelper() {
		return widgetHelper;
	}
	public UcenterHolder getFloatWindow() {
		return floatWindow;
	}

	private SdkController() {
	}
	
	/**
	 * Stores the activity in GlobalState, where getWxAppId and the login notice dialog read it,
	 * and returns the shared instance.
	 */
	public static SdkController attachActivity(Activity a) {
		GlobalState.activity = a;
		return instance;
	}
	
	public static SdkController getInstance() {
		return instance;
	}

	public boolean init(Activity activity, String code, ISDKCallBack callback) {
		this.activity = activity;
		DeviceInfo.initialize(activity);
		String appId = DeviceInfo.getAppId();
		String appCode = DeviceInfo.getAppCode();
		Log.i("game.sdk.", "sdk.init." + appId);
		// A missing app ID or app code ends init early with a toast and false, leaving the
		// callback unset and initialized false.
		if (EmptyUtil.isEmpty(appId)) {
			showToast("");
			return false;
		}
		if (EmptyUtil.isEmpty(appCode)){
			showToast("");
			return false;
		}
		AppConfig.appId = appId;
		callBack = callback;
		PrefsStore.setContext(this.activity);
		UiLayout.initDimensions(this.activity);
		AccountStore.initAccountDb(this.activity);
		// Runs before widgetHelper and floatWindow are rebuilt, so a repeat init removes the
		// previous float window; on the first call both are still null and nothing happens.
		hideOverlay();
		widgetHelper = new WidgetHelper(this.activity);
		// Each try block stands alone, so a failure in float window or analytics setup does not
		// skip crash reporting or the stats session, and init still returns true.
		try {
			floatWindow = new UcenterHolder(this.activity);
			Log.i("game.sdk.", "sdk.init.suc");
			FloatManager.getInstance(this.activity).start();
			UmengConfigLoader.loadUmengConfig(this.activity);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
        try {
        	CrashReporter.initFirstRun();
		} catch (Exception e) {
			e.printStackTrace();
		}
        try {
        	CrashReporter.loadSysNotice();
        	LegacyStats.startSession(this.activity);
		} catch (Exception e) {
			e.printStackTrace();
		}
		initialized = true;
		return true;
	}

	private void hideOverlay() {
		setWidgetVisible(true);
		if (floatWindow != null)
			floatWindow.remove();
	}

	public ISDKCallBack getCallBack() {
		return callBack;
	}

	public void openAuth() {
		// Remembered so onResume brings the float window back after the login screen.
		pendingShow = true;
		toggleFloatWindow(true);
		LoginLauncher.launch(activity);
	}

	public void openUserInfo() {
		toggleFloatWindow(true);
		H5CenterDialog.showAuth(activity);
	}

	public void logout() {
		PrefsStore.putBoolean("AuthEffective", false);
		// Setting cancel_autologin to true is undone by LoginResultHandler.onLoginSuccess on the
		// next successful login.
		PrefsStore.putBoolean("cancel_autologin", true);
		callBack.onLogout();
	}

	public boolean isAuthEffective() {
		return PrefsStore.getBoolean("AuthEffective", false);
	}

	public String getWxAppId() {
		// Re-points PrefsStore at GlobalState.activity, which attachActivity sets and which may
		// differ from the activity passed to init.
		PrefsStore.setContext(GlobalState.activity);
		return PrefsStore.getString("wx_app_id", "");
	}
	
	private void showToast(String msg) {
		Toast message = Toast.makeText(activity, msg, Toast.LENGTH_LONG);
		message.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 400);
		message.show();
	}

	public void pay(PayDomain sdkParams) {
		// A null request or a fee of zero or less is refused; for example, total_fee 0 shows a
		// toast and builds no order.
		if (sdkParams == null || sdkParams.total_fee <= 0) {
			showToast("");
		} else if (EmptyUtil.isEmpty(SessionState.getServerId())|| EmptyUtil.isEmpty(SessionState.getRoleId())) {
			showToast("");
		} else {
			// Server and role come from SessionState as saved by submitRole, while the fee,
			// payment and role level fields are copied from the request; channel is always 1.
			PayOrder order = new PayOrder();
			order.serverId = SessionState.getServerId();
			order.serverName = SessionState.getServerName();
			order.roleId = SessionState.getRoleId();
			order.roleName = SessionState.getRoleName();
			order.total_fee = sdkParams.total_fee;
			order.paymentId = sdkParams.paymentId;
			order.paymentMeta = sdkParams.paymentMeta;
			order.attach = sdkParams.attach;
			order.outTradeNo = sdkParams.outTradeNo;
			order.notifyUrl = sdkParams.notifyUrl;
			order.roleLevel = sdkParams.roleLevel;
			order.roleVipLevel = sdkParams.roleVipLevel;
			order.channel = 1;
			// A new RechargePage is made on each call and replaces the previous reference.
			rechargePage = new RechargePage(activity);
			rechargePage.bindOrder(order);
		}
	}

	public void submitRole(RoleDomain roleInfo) {
		if (roleInfo == null) {
			showToast("");
		} else if (EmptyUtil.isEmpty(roleInfo.serverId)) {
			showToast("");
		} else if (EmptyUtil.isEmpty(roleInfo.roleId)) {
			showToast("");
		} else {
			// A missing role level only shows a toast; the role is still reported and saved.
			if (EmptyUtil.isEmpty(roleInfo.roleLevel))
	            showToast("");
	        CrashReporter.reportRole(roleInfo);
	        // Falls back to the suid stored in preferences when no account has been set yet.
	        if(SessionState.getAccount()==null)
	        	SessionState.setAccount(PrefsStore.getString("suid", ""));
	        // Saving here is what lets pay pass its server and role check.
	        SessionState.saveRole(roleInfo.serverId, roleInfo.serverName, roleInfo.roleId, roleInfo.roleName);
	        EventReporter.start();
		}
	}

	public void setWidgetVisible(boolean flag) {
		Log.i("game.sdk.", "removeVisible");
		if (widgetHelper != null) {
			widgetHelper.removeVisible(flag);
		}
	}

	/**
	 * Returns false when init has not created a float window; otherwise returns what setShowing
	 * reports.
	 */
	public boolean toggleFloatWindow(boolean show) {
		if (floatWindow != null) {
			return floatWindow.setShowing(show);
		}
		else {
			return false;
		}
	}

	public void dismissFloatWindow() {
		if (floatWindow != null) {
			floatWindow.dismiss();
		}
	}
	
	public String getSdkVersion() {
		return "2.0.2";
	}

	public void onResume() {
		Log.i("game.sdk.", "sdk.onResume");
		FloatManager.getInstance(activity).start();
		UmengAnalytics.getInstance().onResume(activity);
		if (pendingShow) {
			toggleFloatWindow(true);
		}
		LegacyStats.startSession(activity);
	}
	
	public void onPause() {
		Log.i("game.sdk.", "sdk.onPause");
		FloatManager.getInstance(activity).stop();
		UmengAnalytics.getInstance().onPause(activity);
		// Hides the float window while paused; onResume shows it again only if openAuth has set
		// pendingShow.
		toggleFloatWindow(false);
		LegacyStats.flush(activity);
	}

	public void onDestroy() {
		// The whole teardown sits in one try, so an exception in any step skips the later steps
		// but does not escape.
		try {
			Log.i("game.sdk.", "sdk.destroy");
			setWidgetVisible(true);
			if (floatWindow != null)
				floatWindow.remove();
			FloatManager.getInstance(activity).stop();
			UmengAnalytics.getInstance().onKillProcess(activity);
			CrashReporter.cancelAuthTimer();
			EventReporter.stop();
			System.gc();
			Log.i("game.sdk.", "sdk.destroy.suc");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean isInitialized() {
		return initialized;
	}

	static {
		// Eager creation means getInstance and attachActivity do not return null.
		instance = new SdkController();
	}

	
}
