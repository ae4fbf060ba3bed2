package com.calvora.sdk.context.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebSettings.RenderPriority;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * 网页浏览窗口
 *
 */
public class AgreementDialog extends NamedDialog {

	/**
	 * 浏览器组件
	 */
	private WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    public AgreementDialog(Activity activity) {
        super(AgreementDialog.class.getSimpleName(), activity, false, 1, true);
        // webView is only assigned in createView, so this relies on the superclass constructor
        // having built the view. The field has no initializer; an initializer would run after
        // super() returns and reset it to null.
        WebSettings webSettings = webView.getSettings();
        webSettings.setRenderPriority(RenderPriority.HIGH);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSavePassword(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setMinimumFontSize(webSettings.getMinimumFontSize() + 8);
        webSettings.setAllowFileAccess(false);
        webView.setVerticalScrollbarOverlay(true);
        webView.setWebViewClient(new AgreementWebViewClient());
    }

    public void loadUrl(String url) {//以不缓存的请求头加载页面并显示窗口
        Map<String, String> extraHeaders = new HashMap<String, String>();
        extraHeaders.put("Cache-Control", "no-cache, no-store, max-age=0, must-revalidate");
        extraHeaders.put("Pragma", "no-cache");
        webView.loadUrl(url, extraHeaders);
        show();
    }

    @Override
    protected View createView() {
        LinearLayout layout = new LinearLayout(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(params);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        webView = new WebView(activity);
        webView.setLayoutParams(params);
        layout.addView(webView);
        return layout;
    }

    class AgreementWebViewClient extends WebViewClient {
        // 所属窗口，供回调任务访问
        final AgreementDialog owner = AgreementDialog.this;

        private AgreementWebViewClient() {}

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.equals("uwansdk://gotogame")) {
                activity.runOnUiThread(new DismissTask(this));
            } else
                view.loadUrl(url);
            return true;
        }
    }
}
