/*
 * Callback pair that ChannelsManager.onExit uses to report a confirmed or cancelled exit.
 */
package com.calvora.android.listener;

public interface SdkExitListener {
	
	public void onExitSuccess();
	
	public void onExitCanceled();
	
}
