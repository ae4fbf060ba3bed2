package com.calvora.sdk.context.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebSettings.RenderPriority;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.alipay.sdk.app.PayTask;
import com.calvora.sdk.context.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 网页浏览窗口，显示支付宝网页及支付页
 *
 */
public class BrowserLauncher extends NamedDialog {

	/**
	 * 浏览器组建
	 */
	private WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    public BrowserLauncher(Activity activity) {
        super(BrowserLauncher.class.getSimpleName(), activity, false, 1, true);
        // This relies on the superclass constructor having run createView, because webView is
        // assigned nowhere else.
        WebSettings webSettings = webView.getSettings();
        webSettings.setRenderPriority(RenderPriority.HIGH);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSavePassword(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setMinimumFontSize(webSettings.getMinimumFontSize() + 8);
        webSettings.setAllowFileAccess(false);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webView.setVerticalScrollbarOverlay(true);
        webView.setWebViewClient(new BrowserWebViewClient());
    }

    /**
     * 
     * @param url 参数：加载页面的地址
     * @param html 参数：html脚本（编码）
     */
    public void loadUrl(String url,String html) {//以不缓存的请求头加载页面并显示窗口
        Map<String, String> extraHeaders = new HashMap<String, String>();
        extraHeaders.put("Cache-Control", "no-cache, no-store, max-age=0, must-revalidate");
        extraHeaders.put("Pragma", "no-cache");
        // A non-null url wins and html is ignored. Otherwise html is rendered as UTF-8 text with
        // no base URL.
        if(url!=null){//当URL不为空时，加载页面
        webView.loadUrl(url, extraHeaders);
        }else{//否则，将html脚本显示在浏览器中
        	webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        }
        show();
    }

    @Override
    protected View createView() {//视图构建
        LinearLayout layout = new LinearLayout(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(params);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        webView = new WebView(activity);
        webView.setLayoutParams(params);
        layout.addView(webView);
        return layout;
    }
    
    class BrowserWebViewClient extends WebViewClient {//网页操作监听
        // 所属窗口，供回调任务访问
        final BrowserLauncher owner = BrowserLauncher.this;

        private BrowserWebViewClient() {}

        @Override
        public void onPageFinished(WebView view, String url) {//当页面加载完成后取消提示框
            // Called after every page that finishes loading, not just the first.
            hideTip();
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {//拦截页面地址
        	if (url.equals("uwansdk://gotogame")) {//当地址为规定值时，退出浏览
        		activity.runOnUiThread(new BrowserDismissTask(this));
        	} else {//否则使用支付宝支付拦截方式加载地址
        		LogUtil.log("alipay.jump", url);
        		// startsWith("http") already covers https. URLs with other schemes are neither
        		// loaded nor passed on, because the method returns true for them too.
        		if (url.startsWith("http") || url.startsWith("https")) {
        			PayTask task = new PayTask(activity);
        			boolean handled = task.payInterceptorWithUrl(url, true, new PayResultCallback(this, view));
        			// false means the interceptor did not take the URL, so it is loaded as an
        			// ordinary page.
        			if (!handled) {//无法支持地址进行支付时使用普通页面跳转
        				view.loadUrl(url);
        			}
        		}
        	}
            return true;
        }
    }
}
