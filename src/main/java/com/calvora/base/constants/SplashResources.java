/*
 * Resource names, as strings, for the splash video and the landscape and portrait splash
 * resources.
 */
package com.calvora.base.constants;

public class SplashResources {
	public static final String splashVideo = "uwan_splash_video";
	public static final String splashLandscape = "uwan_splash_landscape";
	public static final String splashPortrait = "uwan_splash_portrait";
	
}
