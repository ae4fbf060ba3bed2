/*
 * Chooses between auto-login and the manual login menu, and provides the helper that posts the
 * delayed hide-widget message. Auto-login runs when a verifyToken is cached and cancel_autologin
 * is false. It shows a spinner, tells the widget helper which identity is in use, and starts
 * AutoLoginTask through a static RegisterRequest. That request's handler is an AccountSwitcher
 * with no dialog in TYPE_AUTO mode.
 */
package com.calvora.sdk.context.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.calvora.sdk.context.core.SdkController;
import com.calvora.sdk.context.pay.LoginMenuView;
import com.calvora.sdk.context.util.LoadingDialog;
import com.calvora.sdk.context.util.PrefsStore;
import com.calvora.sdk.context.account.LoginInfo;

/**
 * 登录入口调度器
 */
public class LoginLauncher {
    private static RegisterRequest registerRequest;
    private static Handler handler;

    /**
     * 启动入口：检测是否自动登录，否则展示手动选择页
     */
    public static void launch(Activity activity) {
        String tokenCache = PrefsStore.getString("verifyToken", "");
        Boolean cancelAuto = PrefsStore.getBoolean("cancel_autologin", false);

        // An empty cached token, or cancel_autologin set, sends the user to the manual menu
        // instead.
        if (!tokenCache.equals("") && !cancelAuto) {
            // 尝试自动登录流程
            LoadingDialog.showLoading(activity, "登录中...");
            String savedAccount = PrefsStore.getString("userName", "");

            if (!savedAccount.equals("")) {
                // A saved user name is preferred and passed with 2; without one, the cached suid
                // is passed with 1.
                SdkController.getInstance().getWidgetHelper().startLogin(2, savedAccount, true);
            } else {
                String openId = PrefsStore.getString("suid", "");
                SdkController.getInstance().getWidgetHelper().startLogin(1, openId, true);
            }

            // handler and registerRequest are created once and reused, so later launches keep the
            // Activity captured by the first AccountSwitcher.
            if (handler == null) {
                handler = new AccountSwitcher(activity, null, LoginInfo.TYPE_AUTO);
            }
            if (registerRequest == null) {
                registerRequest = new RegisterRequest(handler);
            }
            registerRequest.startAutoLogin(LoginInfo.TYPE_AUTO);
        } else {
            // 弹出手动选择登录界面
            new LoginMenuView(activity).show();
        }
    }

    /**
     * 隐藏浮标控件（延时执行）
     */
    public static void scheduleHideWidget(Handler handler, int delay) {
        // The login handlers in this package treat what 100 as "hide the floating widget".
        Message msg = new Message();
        msg.what = 100;
        handler.sendMessageDelayed(msg, delay);
    }
}
