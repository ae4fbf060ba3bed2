/*
 * Converts dp to px as dp times DisplayMetrics.density and returns a float. Callers that cast to
 * int drop the fraction: 12 dp at density 2.75 is 33.0, and 45 dp at 1.5 is 67.5, which becomes
 * 67.
 */
package com.calvora.sdk.context.util;

import android.app.Activity;
import android.content.Context;

/**
 * dp to px by the screen density; the other names all call dip2px.
 */
public class DensityUtil {

	public static float dip2px(Context context, int dp) {
		return dp * context.getResources().getDisplayMetrics().density;
	}

	public static float dpToPx(Activity activity, int dp) {
		return dip2px(activity, dp);
	}

	public static float dipToPx(Activity activity, int dp) {
		return dip2px(activity, dp);
	}

	public static float toPx(Activity activity, int dp) {
		return dip2px(activity, dp);
	}
}
