/*
 * Handles main-thread messages for the phone register and bind-phone dialogs. A what of 1 is the
 * send-code reply: it toasts the result and starts the dialog's countdown. A what of 2 is the
 * register-or-bind reply, which saves the account. For registering, it also reports login success
 * and schedules a hide-widget message after 2000 ms. -1 and -2 update or reset the countdown
 * button, with the remaining value in arg1, and 100 hides the floating widget. The dialog's
 * concrete type picks the view method.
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
import com.calvora.sdk.context.pay.BindPhonePage;
import com.calvora.sdk.context.pay.DialogBase;
import com.calvora.sdk.context.pay.PhoneRegisterView;
import com.calvora.sdk.context.util.AccountStore;
import com.calvora.sdk.context.util.ErrorMessages;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneCodeHandler extends BaseHandler {

    private Activity activity;
    private DialogBase dialog;

    public PhoneCodeHandler(Activity activity, DialogBase dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void handleMessage(Message msg) {

        // Called without a null check, so this handler needs a non-null dialog, and every message
        // hides its tip first.
        dialog.hideTip();

        // obj is read for every message but used only for what 1 and 2.
        JSONObject uwanRes = (JSONObject) msg.obj;
        String msgdesc = "";
        if (msg.what == 1) {
            try {
                // Lower-cased first, so "True" also counts as success.
                final String result = uwanRes.getString("status").toLowerCase();
                if (result.equals("true")) {
                    msgdesc = "成功获取验证码!";
                } else {
                    msgdesc = ErrorMessages.getErrorMessage(uwanRes);
                }

                // The countdown starts on both outcomes, because this follows the status check
                // rather than sitting inside the success branch.
                if (dialog instanceof PhoneRegisterView) {
                    PhoneRegisterView register = (PhoneRegisterView) dialog;
                    register.startCountdown();

                } else if (dialog instanceof BindPhonePage) {
                    BindPhonePage bindPhone = (BindPhonePage) dialog;
                    bindPhone.startCountdown();
                }

            } catch (JSONException e) {
                // After this toast, the toast below still shows, with an empty message.
                Toast.makeText(activity, AppConfig.getErrorMessage(String.valueOf(AppConfig.ERROR_JSON_PARSE)), Toast.LENGTH_SHORT).show();
            }

            Toast.makeText(activity, msgdesc, Toast.LENGTH_SHORT).show();


        } else if (msg.what == 2) {
            try {
                final String result = uwanRes.getString("status").toLowerCase();
                if (result.equals("true")) {
                    if (dialog instanceof PhoneRegisterView) {
                        //注册登录
                        Bundle bundle = msg.getData();
                        // The password comes from the "pwd" bundle entry, or "" when the sender
                        // left none.
                        String pwd = bundle.getString("pwd", "");
                        // This path saves as TYPE_PHONE, while ResultHandler saves as TYPE_ACCOUNT.
                        LoginInfo user = AccountStore.saveAccount(uwanRes, pwd, LoginInfo.TYPE_PHONE, 0);
                        String verifyToken = user.getVerifyToken();
                        String suid = user.getSuid();

                        // The dialog is closed before LoginResultHandler is told of the login.
                        dialog.dismiss();
                        msgdesc = "登录成功";

                        LoginResultHandler.getInstance().onLoginSuccess(300, suid, user.getUserName(), verifyToken,rememberFlag);
                        // Posts what 100 back to this handler after 2000 ms, which hides the
                        // widget below.
                        LoginLauncher.scheduleHideWidget(this, 2000);
                        msgdesc = "登录成功";
                    } else if (dialog instanceof BindPhonePage) {
                        //绑定
                        msgdesc = "绑定成功";
                        Bundle bundle = msg.getData();
                        String pwd = bundle.getString("pwd", "");
                        AccountStore.saveAccount(uwanRes, pwd, LoginInfo.TYPE_PHONE, 0);
                        dialog.dismiss();
                        msgdesc = "绑定成功";
                    } else {
                        // Any other dialog type gets a blank toast below.
                        msgdesc = "";
                    }

                } else {
                    msgdesc = ErrorMessages.getErrorMessage(uwanRes);
                }

            } catch (JSONException e) {
                Toast.makeText(activity, AppConfig.getErrorMessage(String.valueOf(AppConfig.ERROR_JSON_PARSE)), Toast.LENGTH_SHORT).show();
            }
            // One long toast for each what-2 reply, including a blank one after a parse error.
            Toast.makeText(activity, msgdesc, Toast.LENGTH_LONG).show();


        } else if (msg.what == -1) {
            // Dialogs of other types ignore -1 and -2.
            if (dialog instanceof PhoneRegisterView) {
                PhoneRegisterView register = (PhoneRegisterView) dialog;
                // arg1 carries the countdown value set by the sender.
                register.updateCountdown(msg.arg1);
            } else if (dialog instanceof BindPhonePage) {
                BindPhonePage bindPhone = (BindPhonePage) dialog;
                bindPhone.updateCountdown(msg.arg1);
            }
        } else if (msg.what == -2) {
            if (dialog instanceof PhoneRegisterView) {
                PhoneRegisterView register = (PhoneRegisterView) dialog;
                register.resetCodeButton();
            } else if (dialog instanceof BindPhonePage) {
                BindPhonePage bindPhone = (BindPhonePage) dialog;
                // The bind page resets through resetSendButton, while the register view uses
                // resetCodeButton.
                bindPhone.resetSendButton();
            }
        } else if (msg.what == 100) {
            //control float window state
            SdkController.getInstance().setWidgetVisible(false);
        }
    }
}
