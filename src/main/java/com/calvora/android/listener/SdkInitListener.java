/*
 * Callbacks for init and account events; ChannelsManager.initSdk reports every load outcome
 * through onInitSdk.
 */
package com.calvora.android.listener;

public interface SdkInitListener {
	
	public void onInitSdk(boolean isSuccess);
	
	public void onLoginSuccess(String userId, String token);
	
	public void onLoginFail(String error);
	
	public void onSwitchAccount(String userId, String token);
	
	public void onLogout();

}
