/*
 * Builds an endless, constant-speed spin with one full turn every 2000 ms. The pivot sits at half
 * of UiLayout's icon width and height, given in absolute pixels.
 */
package com.calvora.sdk.context.util;

import android.content.Context;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.calvora.sdk.context.config.UiLayout;

public class LoadingAnimation {

	public static RotateAnimation createRotateAnimation(Context context) {
		int x = UiLayout.iconWidth / 2;
		int y = UiLayout.iconHeight /2;

		RotateAnimation am = new RotateAnimation(0, 360.0f, x, y);
		am.setInterpolator(new LinearInterpolator());
		am.setRepeatCount(RotateAnimation.INFINITE);
		am.setDuration(2000);
		return am;
	}
}
