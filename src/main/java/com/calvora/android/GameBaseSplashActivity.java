/*
 * Splash activity inheriting all behaviour, unchanged, from SplashActivity.
 */
package com.calvora.android;

import com.calvora.base.splash.SplashActivity;

public class GameBaseSplashActivity extends SplashActivity {

}
