/*
 * View ID names as strings; the two button names match entries in R.id.
 */
package com.calvora.base.constants;

public class ViewIds {
	public static final String confirmBtn = "uwan_tip_confrim_btn";
	public static final String cancelBtn = "uwan_tip_cancel_btn";
	public static final String splashVideoView = "uwan_splash_video_view";
}
