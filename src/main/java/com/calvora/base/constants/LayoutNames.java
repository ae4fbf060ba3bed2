/*
 * Layout names as strings; the exit tip name matches R.layout.uwan_tip_exit.
 */
package com.calvora.base.constants;

public class LayoutNames {
	public static final String splashVideoLayout = "uwan_layout_splash_video";
	public static final String exitTipLayout = "uwan_tip_exit";
}
