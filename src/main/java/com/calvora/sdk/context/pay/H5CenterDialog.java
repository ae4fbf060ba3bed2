/*
 * Full-screen WebView dialog for the account center page. The constructor configures the WebView
 * that createView built during the super constructor. show builds a signed URL from the stored
 * verify token, the current time in seconds, the app id and device data, loads it with no-cache
 * headers, then displays the dialog. H5WebViewClient shows a loading tip for URLs carrying ?token
 * and turns the SDK's custom-scheme URLs into navigation to the login, account-choice or
 * phone-binding screens, followed by dismissal. Every dismiss starts a background OpenCenterTask.
 */
package com.calvora.sdk.context.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.calvora.sdk.context.config.AppConfig;
import com.calvora.sdk.context.util.AccountStore;
import com.calvora.sdk.context.util.DeviceInfo;
import com.calvora.sdk.context.util.Md5Util;
import com.calvora.sdk.context.util.PrefsStore;
import com.calvora.sdk.context.util.TimeUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("SetJavaScriptEnabled")
public class H5CenterDialog extends NamedDialog {
    private WebView webView;

    /**
     * 构造方法
     */
    public H5CenterDialog(Activity activity) {
        // Not transparent, style 1 (the full-screen theme), cancelable, with no window flags.
        super(H5CenterDialog.class.getSimpleName(), activity, false, 1, true);

        //使cookie同步
        CookieSyncManager.createInstance(activity);
        CookieSyncManager.getInstance().startSync();

        H5WebViewClient webViewClient = new H5WebViewClient(this);
        // webView is non-null here because createView assigned it during the super constructor.
        WebSettings ws = this.webView.getSettings();
        ws.setRenderPriority(WebSettings.RenderPriority.HIGH);
        ws.setJavaScriptEnabled(true);
        ws.setSavePassword(false);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);//web页面可打开新页面
        //字体增大
        ws.setMinimumFontSize(ws.getMinimumFontSize() + 8);
        ws.setAllowFileAccess(false);//不允许访问文件
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE); //缓存模式
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//使所有文本为单一列并且调整到适合屏幕
        webView.setVerticalScrollbarOverlay(true);
        webView.setWebViewClient(webViewClient);
    }

    //当所在dialog显示时调用
    @Override
    public void show() {
        // When no token is stored, the auth parameter is empty and the sign is still computed over
        // the empty value.
        String token = PrefsStore.getString("verifyToken", "");
        int time = TimeUtils.currentTimeSeconds();
        String appId = AppConfig.appId;
        String fr = "<SIGN_SECRET>";
        int os = 1;//安卓
        String deviceId = DeviceInfo.getDeviceUuid();
        // sign covers appId, token, time, os and fr in that argument order; the URL carries every
        // one of these except fr, so any change to these values or their order changes the sign.
        String sign = Md5Util.md5Of(appId, token, time, os, fr);
        if (deviceId != null) {
            try{
                // Only the device id is URL-encoded; if encoding throws, the raw id is kept.
                deviceId = URLEncoder.encode(deviceId, "UTF-8");
            } catch(Exception ee){
                ee.printStackTrace();
            }
        }
        String v = DeviceInfo.getSdkVersion();
        String url = String.format("https://auth.gamesdk.example/sdk/ucenter/?auth=%s&t=%s&appid=%s&os=%s&sign=%s&deviceId=%s&v=%s", token, time, appId, os, sign, deviceId, v);
        Map<String, String> extraHeaders = new HashMap<>();
        // Together with LOAD_NO_CACHE, these headers keep the center page from being served from
        // cache, so each show fetches the freshly signed URL.
        extraHeaders.put("Cache-Control", "no-cache, no-store, max-age=0, must-revalidate");
        extraHeaders.put("Pragma", "no-cache");
        this.webView.loadUrl(url, extraHeaders);
        Log.i("game.sdk.", "load.h5.center");
        if (AppConfig.isTestMode())
            Log.i("game.sdk.", url);
        super.show();
    }

    //当所在dialog消失时调用
    @Override
    public void dismiss() {
        super.dismiss();
        // The dialog is dismissed and dropped first; each call then starts a new thread, even when
        // the dialog was already gone.
        new Thread(new OpenCenterTask(this)).start();
    }

    /**
     * Picks the account screen from the saved accounts: any saved account opens SwitchAccountPage,
     * and none opens LoginMenuView.
     */
    public static void showAuth(Activity activity){
        if(AccountStore.getAccountsCopy().size() > 0){
            new SwitchAccountPage(activity).show();
        } else {
            new LoginMenuView(activity).show();
        }
    }

    @Override
    protected View createView(){
        LinearLayout layout = new LinearLayout(this.activity);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(layoutParams);
        this.webView = new WebView(this.activity);
        webView.setLayoutParams(layoutParams);
        layout.addView(webView);
        return layout;
    }

    public static class H5WebViewClient extends WebViewClient {
        private NamedDialog dialog;
        public H5WebViewClient(NamedDialog dialog){
            this.dialog = dialog;
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
            // indexOf > 0 requires ?token after at least one character. For example, a URL of the
            // form path?token=1 shows the tip, while a URL without ?token does not; the tip is
            // hidden when the page finishes or fails.
            if (url.indexOf("?token") > 0) {
                dialog.showTip("正在加载...");
            }
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            dialog.hideTip();
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
            dialog.hideTip();
        }

        //重写此方法可以让webView处理http和https请求
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returns true for the recognised custom-scheme URLs, which are handled here; any
            // other URL is loaded into the same WebView.
            boolean handled = true;
            if(AppConfig.isTestMode())
                Log.i("game.sdk.", "h5 " + url);

            // The go-to-game URL must match exactly, while the other schemes are matched by prefix
            // and may carry extra text.
            if(url.equals("uwansdk://gotogame")) {
                //关闭WebView
                dialog.dismiss();
            } else if(url.startsWith("gamesdk://jumponerror")){
                //打开登录页
                new LoginMenuView(dialog.activity).show();
                dialog.dismiss();
            } else if(url.startsWith("gamesdk://userchoose")){
                //选择账号
                H5CenterDialog.showAuth(dialog.activity);
                dialog.dismiss();
            } else if(url.startsWith("gamesdk://userupgrade")){
                //升级账号
                new BindPhonePage(dialog.activity).show();
                dialog.dismiss();
            } else if(url.startsWith("gamesdk://loginExpire")){
                //登录失效
                PrefsStore.putBoolean("AuthEffective", false);
                new LoginMenuView(dialog.activity).show();
                dialog.dismiss();
            } else {
                view.loadUrl(url);
                handled = false;
            }
            return handled;
        }
    }
}
