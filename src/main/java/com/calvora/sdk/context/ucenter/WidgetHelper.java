/*
 * Manages one TextView in its own window at the top centre of the screen. startLogin and
 * showAccount both build a LoginInfo from the given text, take its display name, and write it
 * after one of two prefixes chosen by loggingIn. The view is created on the first show and reused
 * afterwards; removeVisible either hides it or takes it off the window. Because it changes views,
 * calls belong on the UI thread.
 */
package com.calvora.sdk.context.ucenter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.calvora.sdk.context.account.LoginInfo;

/**
 * The short account bar at the top of the game: who is logging in while an auto-login runs, who
 * logged in afterwards.
 */
public class WidgetHelper {
	private final Activity activity;
	private TextView bar;

	public WidgetHelper(Activity activity) {
		this.activity = activity;
	}

	/**
	 * type 2: name is the user name; type 1: it is the suid, shown as LoginInfo.getDisplayName
	 * shows a guest.
	 */
	public void startLogin(int type, String name, boolean loggingIn) {
		show(type, name, loggingIn);
	}

	public void showAccount(int type, String text, boolean loggingIn) {
		show(type, text, loggingIn);
	}

	/**
	 * remove takes the bar off the window; otherwise it is only hidden until the next show.
	 */
	public void removeVisible(boolean remove) {
		if (bar == null) {
			return;
		}
		if (remove) {
			// removeViewImmediate detaches the view at once; clearing bar makes the next show
			// create and add a new one.
			activity.getWindowManager().removeViewImmediate(bar);
			bar = null;
		} else {
			bar.setVisibility(View.GONE);
		}
	}

	private void show(int type, String text, boolean loggingIn) {
		LoginInfo account = new LoginInfo();
		// Any type other than 2 is treated as a suid.
		if (type == 2) {
			account.setUserName(text);
		} else {
			account.setSuid(text);
		}
		// A null display name shows as the prefix alone.
		String name = account.getDisplayName() == null ? "" : account.getDisplayName();
		if (bar == null) {
			bar = new TextView(activity);
			bar.setTextColor(Color.WHITE);
			bar.setBackgroundColor(0xcc000000);
			bar.setPadding(24, 12, 24, 12);
			// The window is never focusable or touchable, so the game keeps all input while the
			// bar is up.
			WindowManager.LayoutParams params = new WindowManager.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.TYPE_APPLICATION,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
					PixelFormat.TRANSLUCENT);
			params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
			activity.getWindowManager().addView(bar, params);
		}
		bar.setText((loggingIn ? "正在登录: " : "欢迎, ") + name);
		bar.setVisibility(View.VISIBLE);
	}
}
