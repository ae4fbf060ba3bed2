/*
 * Style names, as strings, for the loading background, the splash video dialog and the untitled
 * dialog.
 */
package com.calvora.base.constants;

public class StyleNames {
	
	public static final String loadingBgStyle = "uwan_loading_bg_style";
	public static final String splashVideoDialogStyle = "uwan_splash_video_dialog_style";
	public static final String dialogNoTitleStyle = "uwan_dialog_notitle_style";
}
