/*
 * Builds a one-row bar of four icons shown in a window-manager window that can be moved. The
 * constructor sets a background from ViewFactory and adds the user, home, ocs and hide icons with
 * one shared click listener. For the user, home and ocs icons, the listener opens a web page with
 * the stored verify token attached. getLayoutParams is overridden to return the window parameters,
 * so whatever adds this view to the WindowManager works on the same object that moveTo updates.
 */
package com.calvora.sdk.context.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.Toast;

import com.calvora.sdk.context.pay.WebGamePage;
import com.calvora.sdk.context.util.PrefsStore;
import com.calvora.sdk.context.util.ResourceUtil;
import com.calvora.sdk.context.util.ViewFactory;

@Deprecated
public class FloatingMenu extends TableLayout {
	private final Activity activity;

	/**
	 * Each icon is a fixed 150 by 150 pixels, so the four icons take 600 pixels side by side.
	 */
	private final int iconWidth = 150, iconHeight = 150;
	/**
	 * Obtained through the application context; moveTo uses it to reposition this view.
	 */
	private WindowManager windowManager = (WindowManager) this.getContext()
			.getApplicationContext()
			.getSystemService(Context.WINDOW_SERVICE);
	/**
	 * Shared params: getLayoutParams returns this object, and moveTo writes x and y into it.
	 */
	private android.view.WindowManager.LayoutParams windowParams = new android.view.WindowManager.LayoutParams();
	private final ImageView userButton;
	private final ImageView ocsButton;
	private final ImageView hideButton;
	private final ImageView homeButton;
	private final MenuClickListener clickListener;

	@Override
	public ViewGroup.LayoutParams getLayoutParams() {
		return getWindowParams();
	}

	@SuppressLint("NewApi")
	public FloatingMenu(Activity activity) {
		super(activity);
		this.activity = activity;
		// setBackground exists from API 16 (Jelly Bean); older devices get the same drawable
		// through the deprecated setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			setBackground(ViewFactory.createBackground(activity, -14738145,
					android.graphics.Paint.Style.FILL_AND_STROKE));
		} else {
			setBackgroundDrawable(ViewFactory.createBackground(activity, -14738145,
					android.graphics.Paint.Style.FILL_AND_STROKE));
		}
		TableRow tableRow = new TableRow(activity);
		tableRow.setLayoutParams(new TableLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// One listener serves all four icons and tells them apart by identity in onClick.
		clickListener = new MenuClickListener();

		userButton = new ImageView(activity);
		userButton.setLayoutParams(new TableRow.LayoutParams(iconWidth,
				iconHeight));
		userButton.setImageDrawable(ResourceUtil.getDrawable(activity, "assi_menu_user"));
		userButton.setOnClickListener(clickListener);
		tableRow.addView(userButton);

		homeButton = new ImageView(activity);
		homeButton.setLayoutParams(new TableRow.LayoutParams(iconWidth,
				iconHeight));
		homeButton.setImageDrawable(ResourceUtil.getDrawable(activity, "assi_menu_home"));
		homeButton.setOnClickListener(clickListener);
		tableRow.addView(homeButton);

		ocsButton = new ImageView(activity);
		ocsButton.setLayoutParams(new TableRow.LayoutParams(iconWidth,
				iconHeight));
		ocsButton.setImageDrawable(ResourceUtil.getDrawable(activity, "assi_menu_ocs"));
		ocsButton.setOnClickListener(clickListener);
		tableRow.addView(ocsButton);

		hideButton = new ImageView(activity);
		hideButton.setLayoutParams(new TableRow.LayoutParams(iconWidth,
				iconHeight));
		hideButton.setImageDrawable(ResourceUtil.getDrawable(activity, "assi_menu_hide"));
		hideButton.setOnClickListener(clickListener);
		tableRow.addView(hideButton);

		addView(tableRow);
	}

	public WindowManager.LayoutParams getWindowParams() {
		return windowParams;
	}

	class MenuClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			if (v == hideButton) {
				// the hide button has no action here
			} else if (v == userButton) {
				openWebPage("https://login.sdkportal.example/mobile/UserCenter/index.php");
			} else if (v == ocsButton) {
				openWebPage("https://login.sdkportal.example/mobile/openAuth/service.php");
			} else if (v == homeButton) {
				openWebPage("https://sdk.sdkportal.example/appSdk/center/login.php");
			}
		}
	}

	private void openWebPage(String url) {
		// The token is read at click time, so a token saved after the menu was built is still
		// used.
		String token = PrefsStore.getString("verifyToken", "");

		// Assumes the URL has no query yet; for example, base URL U and token abc become
		// U?oauth_token=abc.
		url = url + "?" + "oauth_token=" + token;
		// A new WebGamePage is created for each click.
		WebGamePage page = new WebGamePage(activity);
		page.showUrl(url);
	}

	// 分享图片
	void shareImage() {
		// Builds an image share intent and offers it through the system chooser.
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_SUBJECT, "");
		intent.putExtra(Intent.EXTRA_TEXT, "");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Intent resultIntent = Intent.createChooser(intent, "");
		if (resultIntent != null) {
			try {
				activity.startActivity(resultIntent);
			} catch (ActivityNotFoundException ex) {
				// Catches the case where no app can take the share and shows a short toast instead
				// of crashing.
				Toast.makeText(activity, "找不到分享的应用", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Subtracts oldXT from oldXP, and oldYT from oldYP, to get the window origin; for example, 500
	 * minus 120 puts the window at x 380, with fractions dropped by the int cast. The view must
	 * already be added to the window manager for updateViewLayout to succeed.
	 */
	public void moveTo(final float oldXP, final float oldXT,
			final float oldYP, final float oldYT) {
		windowParams.x = (int) (oldXP - oldXT);
		windowParams.y = (int) (oldYP - oldYT);
		windowManager.updateViewLayout(this, windowParams);
	}
}
