/*
 * Constant key strings for the app ID, the splash card flags, the splash time and orientation
 * type, and the game activity class name.
 */
package com.calvora.base.constants;

public class ExtraKeys {
	public static final String appId = "uwan_appId";

	public static final String imageCardFlag = "uwan_splash_imagecard_flag";
	public static final String videoCardFlag = "uwan_splash_videocard_flag";
	public static final String splashTime = "uwan_splash_time";
	public static final String splashOrientationType = "uwan_splash_orientation_type";

	public static final String activityClassName = "uwan_game_ativity_class_name";
}
