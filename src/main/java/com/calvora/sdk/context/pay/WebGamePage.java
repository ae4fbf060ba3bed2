/*
 * Shows a dialog with a header, holding a title and a return-to-game button, above a full-size
 * WebView. After createView has built the views, the constructor installs LogoutWebViewClient and
 * enables JavaScript; showUrl shows the dialog and then loads the page. The back button and the
 * client's logout URL both dismiss the dialog.
 */
package com.calvora.sdk.context.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvora.sdk.context.config.UiLayout;
import com.calvora.sdk.context.util.DensityUtil;
import com.calvora.sdk.context.util.ViewFactory;

/**
 * 在游戏内打开的网页视图
 * 
 */
public class WebGamePage extends NamedDialog {

	@SuppressLint("SetJavaScriptEnabled")
	public WebGamePage(Activity activity) {

		super(WebGamePage.class.getSimpleName(), activity, false, 1, false); //$NON-NLS-1$

		LogoutWebViewClient client = new LogoutWebViewClient(this);
		webView.setWebViewClient(client);

		webView.getSettings().setJavaScriptEnabled(true);
	}

	/**
	 * No initializer: one would run after super() and overwrite the WebView that createView made
	 * and the constructor configures.
	 */
	private WebView webView;

	@Override
	protected View createView() {
		LinearLayout root = new LinearLayout(activity);
		LinearLayout.LayoutParams newLayout = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		root.setLayoutParams(newLayout);
		root.setOrientation(LinearLayout.VERTICAL);

		RelativeLayout header = ViewFactory.createHeader(activity, 0);
		RelativeLayout.LayoutParams header_p = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		header.setLayoutParams(header_p);
		header.setBackgroundColor(0xffd0d0d0);

		TextView titleView = new TextView(activity);
 
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		titleParams.gravity = Gravity.CENTER;
		titleView.setLayoutParams(titleParams);
		titleView.setText("网");
		titleView.setTextColor(0xff007bc7);

		// 加粗
		titleView.getPaint().setFakeBoldText(true);

		titleView.setTextSize(UiLayout.captionTextSize);
		 int topPadding= (int)DensityUtil.dpToPx(activity, 10);
		titleView.setPadding(0, topPadding, 0, 0);
		titleView.setGravity(Gravity.CENTER);
		header.addView(titleView);
		
		backButton = ViewFactory.createButton(activity, "返回游戏", 0xfff8b500);
		
		// header_p is also the header's own layout params; the rule and the addView below share
		// that one object, so a change to it affects both.
		header_p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		 header.addView(backButton,header_p);
		 backButton.setOnClickListener(new BackButtonListener(this));

		root.addView(header);

		webView = new WebView(activity);
		webView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		root.addView(webView);

		return root;
	}

	public static class LogoutWebViewClient extends WebViewClient {
		private NamedDialog page;

		public LogoutWebViewClient(NamedDialog page) {
			this.page = page;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			boolean shouldLogout = false;
			if (url.equals("ssjjsdkto://logout")) { //$NON-NLS-1$
				page.dismiss();

				shouldLogout = true;
			}
			return shouldLogout;
		}
	}

	private Button backButton;

	/**
	 * Shows the dialog before loading, so the WebView is visible while the page loads.
	 */
	public void showUrl(String url) {

		show();

		webView.loadUrl(url);
	}

}
