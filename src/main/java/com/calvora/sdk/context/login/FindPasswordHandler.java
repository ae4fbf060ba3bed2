/*
 * Handles the password-recovery reply on the main thread. For a what of 1 it closes the dialog. On
 * a true status it then toasts success and opens the account login view. Otherwise it shows the
 * contact-service page for the account from the message bundle and toasts the server's error text.
 * Other what values only hide the dialog tip.
 */
package com.calvora.sdk.context.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.calvora.sdk.context.config.AppConfig;
import com.calvora.sdk.context.pay.AccountLoginView;
import com.calvora.sdk.context.pay.ContactServicePage;
import com.calvora.sdk.context.pay.DialogBase;
import com.calvora.sdk.context.util.ErrorMessages;

import org.json.JSONException;
import org.json.JSONObject;

public class FindPasswordHandler extends Handler {
    private Activity activity;
    private DialogBase dialog;

    public FindPasswordHandler(Activity activity, DialogBase dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void handleMessage(Message msg) {
        // hideTip runs for every message before the what value is checked.
        if(dialog != null) dialog.hideTip();
        if (msg.what == 1) {
            JSONObject uwanRes = (JSONObject)msg.obj;
            try {
                String result = uwanRes.getString("status").toLowerCase();
                String msgdesc = "";
                boolean success = false;
                // The dialog is closed before the status is known, so both outcomes leave it
                // dismissed.
                dialog.dismiss();
                if(result.equals("true")){
                    msgdesc = "找回密码成功!";
                    success = true;
                }else{
                    Bundle bundle = msg.getData();
                    // The "account" bundle entry comes from the sender and is passed to the
                    // contact page.
                    String account = bundle.getString("account");
                    ContactServicePage page = new ContactServicePage(activity);
                    page.showAccount(account);
                    msgdesc = ErrorMessages.getErrorMessage(uwanRes);
                }
                Toast.makeText(activity, msgdesc, Toast.LENGTH_LONG).show();
                if(success){
                    //找回密码成功
                    AccountLoginView login = new AccountLoginView(activity);
                    login.show();
                }
            } catch (JSONException e) {
                // A missing status throws before dismiss is reached, so the dialog stays open and
                // only this parse-error toast appears.
                Toast.makeText(activity, AppConfig.getErrorMessage(String.valueOf(AppConfig.ERROR_JSON_PARSE)), Toast.LENGTH_LONG).show();
            }
        }
    }
}
