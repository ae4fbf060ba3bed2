/*
 * Handles main-thread replies for account login, and countdown messages for the phone register
 * dialog. A what of 1 with a true status saves the account, closes the dialog, reports login
 * success with the shared rememberFlag and posts a hide-widget message after 2000 ms. A false
 * status toasts the server's error text instead. -1 and -2 drive the register view's countdown and
 * code button, and 100 hides the floating widget.
 */
package com.calvora.sdk.context.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.calvora.sdk.context.account.LoginInfo;
import com.calvora.sdk.context.config.AppConfig;
import com.calvora.sdk.context.core.LoginResultHandler;
import com.calvora.sdk.context.core.SdkController;
import com.calvora.sdk.context.pay.DialogBase;
import com.calvora.sdk.context.pay.PhoneRegisterView;
import com.calvora.sdk.context.util.AccountStore;
import com.calvora.sdk.context.util.ErrorMessages;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultHandler extends BaseHandler {

    private Activity activity;
    private DialogBase dialog;

    public ResultHandler(Activity activity, DialogBase dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void handleMessage(Message msg) {

        // Called without a null check, so this handler needs a non-null dialog, and every message
        // hides its tip first.
        dialog.hideTip();

        JSONObject uwanRes = (JSONObject) msg.obj;
        String msgdesc = "";
        if (msg.what == 1) {
            try {
                // Lower-cased first, so "True" or "TRUE" also count as success.
                final String result = uwanRes.getString("status").toLowerCase();
                if (result.equals("true")) {

                    Bundle bundle = msg.getData();
                    String pwd = bundle.getString("pwd", "");
                    // The account is saved as TYPE_ACCOUNT with the password from the "pwd" bundle
                    // entry.
                    LoginInfo user = AccountStore.saveAccount(uwanRes, pwd, LoginInfo.TYPE_ACCOUNT, 0);
                    String verifyToken = user.getVerifyToken();
                    String suid = user.getSuid();

                    // The dialog is closed before LoginResultHandler is told of the login.
                    dialog.dismiss();
                    msgdesc = "登录成功";

                    LoginResultHandler.getInstance().onLoginSuccess(300, suid, user.getUserName(), verifyToken,rememberFlag);
                    LoginLauncher.scheduleHideWidget(this, 2000);

                    msgdesc = "登录成功";

                } else {
                    msgdesc = ErrorMessages.getErrorMessage(uwanRes);
                }

            } catch (JSONException e) {
                // After this toast, the toast below still shows, with an empty message.
                Toast.makeText(activity, AppConfig.getErrorMessage(String.valueOf(AppConfig.ERROR_JSON_PARSE)), Toast.LENGTH_SHORT).show();
            }
            // One long toast per what-1 reply, carrying either the success text or the server's
            // error text.
            Toast.makeText(activity, msgdesc, Toast.LENGTH_LONG).show();

        } else if (msg.what == -1) {
            // -1 and -2 cast the dialog to PhoneRegisterView, so they apply to that dialog only;
            // any other type throws ClassCastException here.
            PhoneRegisterView register = (PhoneRegisterView) dialog;
            register.updateCountdown(msg.arg1);
        } else if (msg.what == -2) {
            PhoneRegisterView register = (PhoneRegisterView) dialog;
            register.resetCodeButton();
        } else if (msg.what == 100) {
            //control float window state
            SdkController.getInstance().setWidgetVisible(false);
        }
    }
}
