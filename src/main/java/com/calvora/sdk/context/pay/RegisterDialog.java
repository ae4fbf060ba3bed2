/*
 * Quick account-registration screen with account and password fields, submit, back and close
 * buttons, a password visibility toggle, and an agreement checkbox with a link. createView builds
 * the views during the super constructor. The constructor then wires each clickable view to
 * onClick, fills in the last saved user name, and creates the AccountSwitcher handler for the
 * request result. onClick validates the input before sending a RegisterRequest, and the agreement
 * checkbox enables or disables submission.
 */
package com.calvora.sdk.context.pay;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calvora.sdk.context.config.UiLayout;
import com.calvora.sdk.context.login.AccountSwitcher;
import com.calvora.sdk.context.login.RegisterRequest;
import com.calvora.sdk.context.util.DensityUtil;
import com.calvora.sdk.context.util.PrefsStore;
import com.calvora.sdk.context.util.ResourceUtil;
import com.calvora.sdk.context.util.StringUtil;
import com.calvora.sdk.context.util.ViewFactory;
import com.calvora.sdk.context.account.LoginInfo;

/*快速注册页*/
public class RegisterDialog extends NamedDialog implements View.OnClickListener {
    private Button closeButton;
    private Button submitButton;
    private Button switchButton;
    private EditText accountInput;
    private EditText passwordInput;
    private ImageView passwordToggle;
    /**
     * Its tag holds a Boolean for the checked state. createView sets it to true and onClick casts
     * it back, so the tag must always be set.
     */
    private ImageView agreeCheck;
    /**
     * Handler passed to each RegisterRequest; built in the constructor as an AccountSwitcher bound
     * to this dialog and the account login type.
     */
    private Handler requestHandler;

    public RegisterDialog(String name, Activity activity) {
        super(name, activity);
        this.requestHandler = null;
        // All these views were created by createView during the super constructor; the fields have
        // no initializers, so they are still set here.
        this.submitButton.setOnClickListener(this);
        this.switchButton.setOnClickListener(this);
        this.closeButton.setOnClickListener(this);
        this.passwordToggle.setOnClickListener(this);
        this.agreeCheck.setOnClickListener(this);

        // An empty saved name leaves the account field blank with its hint showing.
        String savedName = PrefsStore.getString("userName", "");
        if (!savedName.equals("")) {
            this.accountInput.setText(savedName);
        }

        // Created last, with this dialog and LoginInfo.TYPE_ACCOUNT, so it is in place before any
        // submit click can send a request.
        this.requestHandler = new AccountSwitcher(activity, this, LoginInfo.TYPE_ACCOUNT);
    }

    public EditText getAccountInput() {
        return accountInput;
    }

    public EditText getPasswordInput() {
        return passwordInput;
    }

    /**
     * Uses the class's simple name as the dialog name.
     */
    public RegisterDialog(Activity activity) {
        this(RegisterDialog.class.getSimpleName(), activity);
    }

    @Override
    public void onClick(View view) {
        if (view == this.submitButton) {
            // Checks run in order and stop at the first failure with a long toast: account empty,
            // shorter than 4, or containing Chinese or emoji, then password empty, shorter than 6,
            // or failing isValidPassword. For example, the account abc fails the length check and
            // the password is never examined. The upper limit of 20 comes from the input filters,
            // not from here.
            if (accountInput.getText().toString().isEmpty()) {
                Toast.makeText(this.activity, "请填写用户名", Toast.LENGTH_LONG).show();
            } else if(accountInput.getText().toString().length() < 4) {
                Toast.makeText(this.activity, "帐号长度为4-20位", Toast.LENGTH_LONG).show();
            } else if (StringUtil.hasChineseOrEmoji(accountInput.getText().toString())) {
                Toast.makeText(this.activity, "帐号不支持中文或表情", Toast.LENGTH_LONG).show();
            } else if (passwordInput.getText().toString().isEmpty()) {
                Toast.makeText(this.activity, "请填写密码", Toast.LENGTH_LONG).show();
            } else if (passwordInput.getText().toString().length() < 6) {
                Toast.makeText(this.activity, "密码长度为6-20位", Toast.LENGTH_LONG).show();
            } else if (!StringUtil.isValidPassword(passwordInput.getText().toString())) {
                Toast.makeText(this.activity, "密码只允许输入字母,数字,符号", Toast.LENGTH_LONG).show();
            } else {
                // The tip stays up while the request runs; this method never hides it.
                this.showTip("正在绑定...");
                // The text is read again from the fields, so the values sent are the ones that
                // just passed validation.
                new RegisterRequest(this.requestHandler).accountLogin(accountInput.getText().toString(),
                        passwordInput.getText().toString(), 1, true);
            }
        } else if (view == this.switchButton) {
            // The back button leaves registration for BindPhonePage, opening it before this dialog
            // is dismissed.
            new BindPhonePage(this.activity).show();
            this.dismiss();
        } else if (view == this.closeButton) {
            this.dismiss();
        } else if (view == this.passwordToggle) {
            // The password variation gives masked input; plain text is visible. The icon is
            // switched together with the input type.
            if (this.passwordInput.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                this.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT);
                this.passwordToggle.setImageDrawable(ResourceUtil.getDrawable(this.activity, "pass_v"));
            } else {
                this.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                this.passwordToggle.setImageDrawable(ResourceUtil.getDrawable(this.activity, "pass_inv"));
            }
        } else if (view == this.agreeCheck) {
            // Unchecking disables the submit button and greys it, and checking re-enables it and
            // restores the orange, so registration can only be submitted while the box is checked.
            if ((boolean) this.agreeCheck.getTag()) {
                this.agreeCheck.setTag(false);
                this.agreeCheck.setImageDrawable(ResourceUtil.getDrawable(this.activity, "agree_not"));
                this.submitButton.setEnabled(false);
                this.submitButton.setBackgroundColor(0xffDDDDDD);
            } else {
                this.agreeCheck.setTag(true);
                this.agreeCheck.setImageDrawable(ResourceUtil.getDrawable(this.activity, "agree"));
                this.submitButton.setEnabled(true);
                this.submitButton.setBackgroundColor(0xfffc5934);
            }
        }
    }

    @Override
    protected View createView() {
        LinearLayout layout = ViewFactory.createRootLayout(this.activity, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.VERTICAL);
        RelativeLayout header = ViewFactory.createTitleBar(this.activity, 10);
        this.switchButton = ViewFactory.createBackButton(this.activity);
        header.addView(this.switchButton);
        header.addView(ViewFactory.createTitleView(this.activity));
        this.closeButton = ViewFactory.createCloseButton(this.activity);
        header.addView(this.closeButton);
        layout.addView(header);

        LinearLayout accountRow = ViewFactory.createRow(this.activity, LinearLayout.HORIZONTAL, true);
        RelativeLayout accountHeader = ViewFactory.createInputFrame(this.activity);
        ImageView accountIcon = ViewFactory.createIcon(this.activity, "icon_header");
        accountHeader.addView(accountIcon);
        // The input is laid out next to the icon through the icon's id.
        this.accountInput = ViewFactory.createInput(this.activity, "请输入帐号", UiLayout.wideWidth,
                accountIcon.getId());
        // Caps the account at 20 characters, the upper bound named in the length toast; onClick
        // checks only the lower bound.
        this.accountInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        // The email-address variation selects that keyboard layout and does not mask the text.
        this.accountInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        accountHeader.addView(this.accountInput);
        accountHeader.addView(ViewFactory.createTrailingIcon(this.activity, "", this.accountInput.getId()));
        accountRow.addView(accountHeader);
        layout.addView(accountRow);

        LinearLayout passwordRow = ViewFactory.createRow(this.activity, LinearLayout.HORIZONTAL, true);
        RelativeLayout passwordHeader = ViewFactory.createInputFrame(this.activity);
        ImageView passwordIcon = ViewFactory.createIcon(this.activity, "icon_pass");
        passwordHeader.addView(passwordIcon);
        this.passwordInput = ViewFactory.createInput(this.activity, "请输入密码", UiLayout.wideWidth,
                passwordIcon.getId());
        // Starts masked to match the pass_inv icon; onClick toggles the two together.
        this.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Caps the password at 20 characters, matching the 6-20 range in the toast.
        this.passwordInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        passwordHeader.addView(this.passwordInput);
        this.passwordToggle = ViewFactory.createTrailingIcon(this.activity, "pass_inv", this.passwordInput.getId());
        passwordHeader.addView(this.passwordToggle);
        passwordRow.addView(passwordHeader);
        layout.addView(passwordRow);

        LinearLayout submitRow = ViewFactory.createRow(this.activity, LinearLayout.HORIZONTAL, true);
        // Starts enabled because the agreement box starts checked.
        this.submitButton = ViewFactory.createActionButton(this.activity, "升级并注册", UiLayout.fieldWidth, 0xfffc5934);
        submitRow.addView(this.submitButton);
        layout.addView(submitRow);

        LinearLayout agreementRow = ViewFactory.createHorizontalRow(this.activity, LinearLayout.HORIZONTAL, true, false);
        this.agreeCheck = new ImageView(this.activity);
        // Starts checked. The icon and the true tag must match, because onClick reads only the
        // tag.
        this.agreeCheck.setImageDrawable(ResourceUtil.getDrawable(this.activity, "agree"));
        this.agreeCheck.setTag(true);
        int size = (int)DensityUtil.dipToPx(this.activity, 20);
        LinearLayout.LayoutParams agreeParams = new LinearLayout.LayoutParams(size, size);
        this.agreeCheck.setLayoutParams(agreeParams);
        agreementRow.addView(this.agreeCheck);

        TextView agreeText = new TextView(this.activity);
        agreeText.setText("我已阅读并同意");
        agreeText.setTextColor(Color.BLACK);
        agreeText.getPaint().setFakeBoldText(true);
        agreeText.setTextSize(UiLayout.captionTextSize);
        LinearLayout.LayoutParams agreeTextParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        agreeTextParams.leftMargin = (int)DensityUtil.dipToPx(this.activity, 3);
        agreeText.setGravity(Gravity.CENTER);
        agreementRow.addView(agreeText, agreeTextParams);

        TextView agreementLink = new TextView(this.activity);
        agreementLink.setText("示例游戏用户服务协议");
        agreementLink.setTextColor(0xfff78c0d);
        agreementLink.getPaint().setFakeBoldText(true);
        agreementLink.setTextSize(UiLayout.captionTextSize);
        LinearLayout.LayoutParams linkParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linkParams.leftMargin = (int)DensityUtil.dipToPx(this.activity, 3);
        agreementLink.setLayoutParams(linkParams);
        agreementLink.setGravity(Gravity.CENTER);
        // Only the link text opens the agreement; tapping the label before it does nothing.
        agreementLink.setOnClickListener(new AgreementClickListener(this));
        agreementRow.addView(agreementLink);

        layout.addView(agreementRow);
        return layout;
    }
}
