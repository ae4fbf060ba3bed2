/*
 * Shows a full-size WebView dialog for a payment page. The constructor configures the WebView,
 * with JavaScript and pop-up windows on, file access and password saving off and a larger minimum
 * font, then attaches PayWebViewClient; loadContent fills and shows it. The client takes over
 * every navigation: the return-to-game URL closes the dialog, weixin pay links go to the system as
 * a view intent, and any other URL is reloaded with a Referer header.
 */
package com.calvora.sdk.context.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.calvora.sdk.context.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class WechatPayPage extends NamedDialog {

	@SuppressLint("SetJavaScriptEnabled")

	public WechatPayPage(Activity activity) {
		super(WechatPayPage.class.getSimpleName(), activity, false, 1, true);

		WebSettings settings = webView.getSettings();

		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		settings.setSupportMultipleWindows(true);

		settings.setJavaScriptEnabled(true);

		settings.setSavePassword(false);

		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		// Adds 8 to the WebView's current minimum rather than setting a fixed size, e.g. 8 becomes
		// 16.
		settings.setMinimumFontSize(settings.getMinimumFontSize() + 8);

		settings.setAllowFileAccess(false);
		settings.setDefaultTextEncodingName("UTF-8");
		webView.setVerticalScrollbarOverlay(true);

		webView.setWebViewClient(new PayWebViewClient());

	}

	/**
	 * A non-null url is loaded with no-cache headers and a fixed Referer; otherwise html is rendered
	 * inline. The dialog is shown after loading starts.
	 */
	public void loadContent(String url, String html) {
		Map<String, String> headers = new HashMap<String, String>();
		headers.put(
				"Cache-Control",
				"no-cache, no-store, max-age=0, must-revalidate"); //$NON-NLS-1$ //$NON-NLS-2$
		headers.put("Pragma", "no-cache"); //$NON-NLS-1$ //$NON-NLS-2$
		headers.put("Referer", "http://sdk.portal.example"); //$NON-NLS-1$
		if (url != null) {
			webView.loadUrl(url, headers);
			LogUtil.logLocal(" wx show " + url); //$NON-NLS-1$
		} else {
			webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", //$NON-NLS-1$
					null);
		}
		show();
	}

	/**
	 * No initializer, so the WebView created in createView during super() survives into the
	 * constructor body.
	 */
	private WebView webView;

	@Override
	protected View createView() {
		LinearLayout root = new LinearLayout(activity);
		root.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		root.setOrientation(LinearLayout.HORIZONTAL);

		webView = new WebView(activity);
		webView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		root.addView(webView);

		return root;
	}

	class PayWebViewClient extends WebViewClient {

		private PayWebViewClient() {

		}

		WechatPayPage getPage() {
			return WechatPayPage.this;
		}

		@Override
		public void onPageFinished(WebView view, String url) {

			// A finished page load hides the tip; the page stays until it asks to return to the game.
			hideTip();

		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			LogUtil.logLocal(" wx shouldOverrideUrlLoading " + url); //$NON-NLS-1$
			if (url.equals("uwansdk://gotogame")) { //$NON-NLS-1$

				// Dismissal goes through runOnUiThread and ClosePageRunnable rather than being
				// called directly here.
				activity.runOnUiThread(new ClosePageRunnable(this));
			} else {
				// 微信支付链接交给微信处理
				if (url.startsWith("weixin://wap/pay?")) { //$NON-NLS-1$
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));
					// Needs an installed app registered for this scheme; if none is, startActivity
					// throws ActivityNotFoundException.
					activity.startActivity(intent);
				} else {
					LogUtil.log("wxpay.jump", url); //$NON-NLS-1$
					Map<String, String> headers = new HashMap<String, String>();
					headers.put("Referer", "http://sdk.portal.example"); //$NON-NLS-1$

					// Re-issued with the Referer header because the true returned below cancels
					// the WebView's own load; without this call ordinary links would not open.
					view.loadUrl(url, headers);
				}
			}
			return true;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {

		}

	}

}
