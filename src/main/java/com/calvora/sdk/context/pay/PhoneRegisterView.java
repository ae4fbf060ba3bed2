/*
 * Shows a phone-number and verification-code form that requests a code and then logs in. onClick
 * checks the fields and starts background threads: PhoneRegisterCodeTask for the code,
 * VerifyLoginTask for login, and PhoneRegisterCountdownTask for the countdown, each given this
 * view. VerifyLoginTask reads phoneField, codeField and eventHandler directly and posts its reply
 * to eventHandler, a PhoneCodeHandler. updateCountdown and resetCodeButton set the send-code
 * button's label and enabled state.
 */
package com.calvora.sdk.context.pay;

import android.app.Activity;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.List;

import com.calvora.sdk.context.account.LoginInfo;
import com.calvora.sdk.context.config.UiLayout;
import com.calvora.sdk.context.login.PhoneCodeHandler;
import com.calvora.sdk.context.util.AccountStore;
import com.calvora.sdk.context.util.StringUtil;
import com.calvora.sdk.context.util.ViewFactory;

public class PhoneRegisterView
extends NamedDialog
implements View.OnClickListener {
    private Button loginButton;
    private Button leftButton;
    /**
     * Package-private so VerifyLoginTask can read these fields from its thread.
     */
    EditText phoneField;
    EditText codeField;
    private Button sendCodeButton;
    private Button rightButton;
    /**
     * Set only by the one-argument constructor. The constructor that takes a name leaves it null.
     */
    Handler eventHandler = null;

    public EditText getPhoneField() {
        return this.phoneField;
    }

    public EditText getCodeField() {
        return this.codeField;
    }

    public PhoneRegisterView(String name, Activity context) {
        super(name, context);
        this.loginButton.setOnClickListener(this);
        this.leftButton.setOnClickListener(this);
        this.rightButton.setOnClickListener(this);
        this.sendCodeButton.setOnClickListener(this);
        // Only the phone number is restored, from the first stored TYPE_PHONE account.
        List<LoginInfo> accounts = AccountStore.getPhoneLogins();
        if (accounts.size() > 0) {
            LoginInfo uinfo = accounts.get(0);
            // The code field is left empty.
            this.phoneField.setText(uinfo.getUserName());
        }
    }

    public PhoneRegisterView(Activity context) {
        this(PhoneRegisterView.class.getSimpleName(), context);
        // Set after the delegated constructor has built and wired the form. The login reply from
        // VerifyLoginTask is sent to this handler.
        this.eventHandler = new PhoneCodeHandler(context, this);
    }

    /**
     * Each call to this method, login or sendCode starts another thread.
     */
    public void startCountdown() {
        new Thread(new PhoneRegisterCountdownTask(this)).start();
    }

    public void login() {
        this.showTip("正在登录...");
        new Thread(new VerifyLoginTask(this)).start();
    }

    public void sendCode() {
        this.showTip("正在获取验证码");
        new Thread(new PhoneRegisterCodeTask(this)).start();
    }

    /**
     * Reverses updateCountdown: restores the label and enables the button. It touches a view, so
     * it must run on the UI thread.
     */
    public void resetCodeButton() {
        this.sendCodeButton.setText("获取验证码");
        this.sendCodeButton.setEnabled(true);
    }

    /**
     * For example, time 30 sets the label to "30s" and disables the button so no further code can
     * be requested. This must also run on the UI thread.
     */
    public void updateCountdown(int time) {
        this.sendCodeButton.setText(time + "s");
        this.sendCodeButton.setEnabled(false);
    }

    public Button getSendCodeButton() {
        return this.sendCodeButton;
    }

    @Override
    public void onClick(View view) {
        if (view == this.loginButton) {
            // Login only checks that both fields are non-empty. The phone format is checked only
            // before a code is sent.
            if (this.phoneField.getText().toString().isEmpty()) {
                Toast.makeText(this.activity, "请填写手机号", Toast.LENGTH_LONG).show();
            } else if (this.codeField.getText().toString().isEmpty()) {
                Toast.makeText(this.activity, "请填写验证码", Toast.LENGTH_LONG).show();
            } else {
                this.login();
            }
        } else if (view == this.leftButton || view == this.rightButton) {
            new LoginMenuView(this.activity).show();
            this.dismiss();
        } else if (view == this.sendCodeButton) {
            // An empty number and a badly formed number get separate toasts. A code is requested
            // only when StringUtil.isValidPhone accepts the number.
            if (this.phoneField.getText().toString().isEmpty()) {
                Toast.makeText(this.activity, "请填写手机号码", Toast.LENGTH_LONG).show();
            } else if (!StringUtil.isValidPhone(this.phoneField.getText().toString())) {
                Toast.makeText(this.activity, "请填写正确手机号码", Toast.LENGTH_LONG).show();
            } else {
                this.sendCode();
            }
        }
    }

    @Override
    protected View createView() {
        LinearLayout rootLayout = ViewFactory.createColumn(this.activity, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.VERTICAL);
        RelativeLayout topBar = ViewFactory.createRelativeLayout(this.activity, 10);
        this.leftButton = ViewFactory.createButton(this.activity);
        topBar.addView(this.leftButton);
        topBar.addView(ViewFactory.createSpacer(this.activity));
        this.rightButton = ViewFactory.createIconButton(this.activity);
        topBar.addView(this.rightButton);
        rootLayout.addView(topBar);
        LinearLayout phoneRow = ViewFactory.createRow(this.activity, LinearLayout.HORIZONTAL, true);
        RelativeLayout phoneContainer = ViewFactory.createRelativeRow(this.activity);
        ImageView phoneIcon = ViewFactory.createIcon(this.activity, "phone_1");
        phoneContainer.addView(phoneIcon);
        this.phoneField = ViewFactory.createInputField(this.activity, "请输入手机号码", UiLayout.narrowHeight, phoneIcon.getId());
        // At most 15 characters.
        this.phoneField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        this.phoneField.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Phone keypad for the number, and Done as the keyboard action.
        this.phoneField.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneContainer.addView(this.phoneField);
        phoneContainer.addView(ViewFactory.createIcon(this.activity, "", UiLayout.compactWidth, UiLayout.iconSize, this.phoneField.getId()));
        phoneRow.addView(phoneContainer);
        rootLayout.addView(phoneRow);
        LinearLayout codeRow = ViewFactory.createRow(this.activity, LinearLayout.HORIZONTAL, true);
        RelativeLayout codeContainer = ViewFactory.createRelativeRow(this.activity);
        ImageView codeIcon = ViewFactory.createIcon(this.activity, "phone_2");
        codeContainer.addView(codeIcon);
        this.codeField = ViewFactory.createInputField(this.activity, "请输入验证码", UiLayout.narrowHeight, codeIcon.getId());
        // The code field also uses the phone keypad and is capped at 8 characters.
        this.codeField.setInputType(InputType.TYPE_CLASS_PHONE);
        this.codeField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        codeContainer.addView(this.codeField);
        // The send-code button sits in the code row, placed by reference to the code field's id.
        this.sendCodeButton = ViewFactory.createButton(this.activity, "获取验证码", UiLayout.compactWidth, UiLayout.iconSize, this.codeField.getId());
        codeContainer.addView(this.sendCodeButton);
        codeRow.addView(codeContainer);
        rootLayout.addView(codeRow);
        LinearLayout loginButtonRow = ViewFactory.createRow(this.activity, LinearLayout.HORIZONTAL, true, false);
        this.loginButton = ViewFactory.createButton(this.activity, "登录", UiLayout.fieldWidth, -239308);
        loginButtonRow.addView(this.loginButton);
        rootLayout.addView(loginButtonRow);
        return rootLayout;
    }
}
