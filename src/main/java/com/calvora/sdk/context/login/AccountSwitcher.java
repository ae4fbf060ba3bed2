/*
 * Receives login replies on the main thread and routes them. A what of 1 carries the server's JSON
 * reply, which goes to the success or failure path by its status. A what of 100 hides the floating
 * widget. On success the account is saved through AccountStore. Except for binding through a
 * RegisterDialog, LoginResultHandler is then told, and a delayed 100 message is posted back to
 * this handler after 3000 ms. On failure the reply's error text is toasted, and in TYPE_AUTO mode
 * the login menu is reopened. The dialog field decides what is torn down: the dialog itself, or
 * the loading spinner when it is null.
 */
package com.calvora.sdk.context.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.calvora.sdk.context.account.LoginInfo;
import com.calvora.sdk.context.config.AppConfig;
import com.calvora.sdk.context.core.LoginResultHandler;
import com.calvora.sdk.context.core.SdkController;
import com.calvora.sdk.context.pay.DialogBase;
import com.calvora.sdk.context.pay.LoginMenuView;
import com.calvora.sdk.context.pay.RegisterDialog;
import com.calvora.sdk.context.util.AccountStore;
import com.calvora.sdk.context.util.ErrorMessages;
import com.calvora.sdk.context.util.LoadingDialog;
import com.calvora.sdk.context.util.PrefsStore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录结果切换器
 */
public class AccountSwitcher extends BaseHandler {
    private Activity activity;
    private DialogBase dialog;
    private int mode;

    /**
     * A null dialog marks the auto-login flow, which shows a loading spinner instead of a dialog.
     * Mode is passed to AccountStore.saveAccount, and LoginInfo.TYPE_AUTO reopens the login menu on
     * failure.
     */
    public AccountSwitcher(Activity activity, DialogBase dialog, int mode) {
        this.activity = activity;
        this.dialog = dialog;
        this.mode = mode;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void handleMessage(Message msg) {
        // Any tip on the dialog is hidden before each message, whatever its what value.
        if (dialog != null) {
            dialog.hideTip();
        }

        if (msg.what == 1) { // 登录结果
            handleLoginResult(msg);
        } else if (msg.what == 100) { // 控制浮标显示
            // The 100 message is the one posted by scheduleHideWidget after a successful login.
            SdkController.getInstance().setWidgetVisible(false);
        }
    }

    /**
     * 处理登录结果消息
     */
    @SuppressLint("DefaultLocale")
    private void handleLoginResult(Message msg) {
        JSONObject uwanRes = (JSONObject) msg.obj;
        try {
            // The status is lower-cased before the compare, so "True" or "TRUE" also count as
            // success. A missing status throws JSONException and ends in the catch below.
            String result = uwanRes.getString("status").toLowerCase();
            // 判断是否为自动登录模式
            boolean isAutoLogin = msg.arg2 == 1;

            // arg2 is 1 only when AccountLoginTask ran with its auto-switch flag. AutoLoginTask
            // and TokenLoginTask leave it 0, so their failures count as not auto-login and clear
            // AuthEffective in handleFailure.
            if (result.equals("true")) {
                // 成功处理
                String password = msg.getData().getString("pwd", "");
                // Only AccountLoginTask fills the "pwd" bundle entry; for the token-based tasks
                // the default "" is what gets saved.
                handleSuccess(uwanRes, password);
            } else {
                // 失败处理
                handleFailure(isAutoLogin, uwanRes);
            }
        } catch (Exception e) {
            // Any exception while handling the reply ends here, including one thrown inside
            // handleSuccess. The failure path is then run with isAutoLogin true, so AuthEffective
            // is left unchanged.
            Log.e("game.sdk.", "login.failed", e);
            Toast.makeText(activity, AppConfig.getErrorMessage(String.valueOf(AppConfig.ERROR_JSON_PARSE)), Toast.LENGTH_LONG).show();
            handleFailure(true, uwanRes);
        }
    }

    /**
     * 处理登录成功情况
     */
    private void handleSuccess(JSONObject uwanRes, String pwd) {
        String toastMessage;
        // A null dialog is the AccountSwitcher that LoginLauncher.launch builds, so the spinner it
        // showed is dismissed here.
        if (dialog == null) { // 自动登录流程
            LoadingDialog.dismissLoading();
            // The LoginInfo returned by saveAccount supplies the name, token and suid passed to
            // the login callback.
            LoginInfo user = AccountStore.saveAccount(uwanRes, pwd, mode, 0);
            String username = user.getUserName();
            String token = user.getVerifyToken();
            String suid = user.getSuid();

            // rememberFlag is the static flag shared through BaseHandler and set by enableRemember
            // or disableRemember.
            LoginResultHandler.getInstance().onLoginSuccess(300, suid, username, token, rememberFlag);
            // Posts what 100 back to this handler after 3000 ms, which handleMessage turns into
            // hiding the widget.
            LoginLauncher.scheduleHideWidget(this, 3000);
            toastMessage = "登录成功";
        } else { // 注册或绑定流程
            dialog.dismiss();
            // A RegisterDialog marks binding: the account is saved, but LoginResultHandler is not
            // told and no hide-widget message is posted.
            if (dialog instanceof RegisterDialog) { // 注册绑定
                toastMessage = "绑定成功";
                AccountStore.saveAccount(uwanRes, pwd, mode, 0);
            } else { // 手动登录
                LoginInfo user = AccountStore.saveAccount(uwanRes, pwd, mode, 0);
                String username = user.getUserName();
                String token = user.getVerifyToken();
                String suid = user.getSuid();

                dialog.dismiss();
                LoginResultHandler.getInstance().onLoginSuccess(300, suid, username, token, rememberFlag);
                LoginLauncher.scheduleHideWidget(this, 3000);
                toastMessage = "登录成功";
            }
        }
        // Each success path ends with this one short toast, whose text was chosen above.
        Toast.makeText(activity, toastMessage,Toast.LENGTH_SHORT).show();
    }


    /**
     * 处理登录失败情况
     */
    private void handleFailure(boolean isAutoLogin, JSONObject uwanRes) {
        // The code is read only for the log; a missing code is printed and failure handling
        // carries on.
        try {
            String code = uwanRes.getString("code");
            Log.w("game.sdk.login", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // In TYPE_AUTO mode, the spinner or dialog is closed first. The menu is reopened after the
        // toast so the user can log in manually.
        if (mode == LoginInfo.TYPE_AUTO) { // 自动登录模式
            if (dialog == null) {
                LoadingDialog.dismissLoading();
                SdkController.getInstance().setWidgetVisible(false);
            } else {
                dialog.dismiss();
            }
        }

        // ErrorMessages derives the user-facing text from the reply object.
        String err_msg = ErrorMessages.getErrorMessage(uwanRes);
        Toast.makeText(activity, err_msg,Toast.LENGTH_LONG).show();

        if (mode == LoginInfo.TYPE_AUTO) {
            // 弹出登录菜单
            new LoginMenuView(activity).show();
        }

        // AuthEffective is cleared only for failures not flagged as auto-login by arg2.
        if (!isAutoLogin) {
            PrefsStore.putBoolean("AuthEffective", false);
        }
        // The float window is toggled on after every failure, whatever the mode or dialog.
        SdkController.getInstance().toggleFloatWindow(true);
    }
}
