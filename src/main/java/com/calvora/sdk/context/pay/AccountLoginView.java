/*
 * Shows the account-and-password login dialog and sends each tap to the next step of the login
 * flow. createView builds the form and stores its widgets in fields. The constructor then wires
 * those widgets to onClick, fills the form from AccountStore, and creates an AccountSwitcher for
 * TYPE_ACCOUNT. A login tap sends the field contents through RegisterRequest, which is given that
 * switcher. The arrow opens AccountPopupWindow, which writes a chosen account back through
 * getAccountField and getPasswordField. The other buttons open another dialog and dismiss this
 * one.
 */
package com.calvora.sdk.context.pay;

import android.app.Activity;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.List;

import com.calvora.sdk.context.account.LoginInfo;
import com.calvora.sdk.context.codec.CryptoUtil;
import com.calvora.sdk.context.config.UiLayout;
import com.calvora.sdk.context.login.AccountSwitcher;
import com.calvora.sdk.context.login.RegisterRequest;
import com.calvora.sdk.context.util.AccountStore;
import com.calvora.sdk.context.util.DensityUtil;
import com.calvora.sdk.context.util.ResourceUtil;
import com.calvora.sdk.context.util.ViewFactory;

/**
 * Login form for stored TYPE_ACCOUNT accounts. It has account and password fields, a dropdown of
 * saved accounts, and buttons that lead to register, password recovery and the login menu.
 */
public class AccountLoginView
extends NamedDialog
implements View.OnClickListener {
    /**
     * Widget fields are assigned only in createView and have no initializer, so Java does not
     * reset them after super(...) returns.
     */
    private Button loginButton;
    private Button forgetButton;
    private Button registerButton;
    private Button leftButton;
    private EditText accountField;
    private EditText passwordField;
    private Button rightButton;
    private ImageView dropdownArrow;
    /**
     * Unlike the widget fields, this initializer runs after super(...) returns, so the real
     * handler must be set in the constructor body, as it is below.
     */
    private Handler eventHandler = null;

    /**
     * Exposed so the popup's handler can write a chosen user name into the form.
     */
    public EditText getAccountField() {
        return this.accountField;
    }

    /**
     * The popup's handler writes the decrypted password of the chosen account here.
     */
    public EditText getPasswordField() {
        return this.passwordField;
    }

    public AccountLoginView(String name, Activity context) {
        super(name, context);
        // The listeners are attached right after super(...), so the widgets must already exist by
        // this point. They are only created in createView.
        this.loginButton.setOnClickListener(this);
        this.forgetButton.setOnClickListener(this);
        this.registerButton.setOnClickListener(this);
        this.leftButton.setOnClickListener(this);
        this.rightButton.setOnClickListener(this);
        this.dropdownArrow.setOnClickListener(this);
        // Fills the form from the first stored TYPE_ACCOUNT account. If there are no stored
        // accounts, the arrow is hidden.
        List<LoginInfo> accounts = AccountStore.getAccountLogins();
        if (accounts.size() > 0) {
            LoginInfo uinfo = accounts.get(0);
            this.accountField.setText(uinfo.getUserName());
            String pwd = uinfo.getPwd();
            // If decryption throws, the stack trace is printed and the stored string is put in the
            // field unchanged.
            try {
                pwd = CryptoUtil.decrypt(CryptoUtil.DEFAULT_KEY, pwd);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            this.passwordField.setText(pwd);
        } else {
            // INVISIBLE, so the arrow keeps its space and the field layout does not shift.
            this.dropdownArrow.setVisibility(View.INVISIBLE);
        }
        // Created after the form is filled. Login taps hand it to RegisterRequest.
        this.eventHandler = new AccountSwitcher(context, this, LoginInfo.TYPE_ACCOUNT);
    }

    public AccountLoginView(Activity context) {
        // The dialog name is this class's simple name.
        this(AccountLoginView.class.getSimpleName(), context);
    }

    @Override
    public void onClick(View view) {
        // Sends whatever the two fields hold, with no empty check here. The tip is shown before
        // the request starts.
        if (view == this.loginButton) {
            this.showTip("正在登录...");
            new RegisterRequest(this.eventHandler).accountLogin(this.accountField.getText().toString(), this.passwordField.getText().toString(), 1, false);
        } else if (view == this.registerButton) {
            // Each navigation branch shows the next dialog first and then dismisses this one.
            new RegisterPage(this.activity).show();
            this.dismiss();
        } else if (view == this.forgetButton) {
            new FindPasswordPage(this.activity).show();
            this.dismiss();
        } else if (view == this.leftButton || view == this.rightButton) {
            new LoginMenuView(this.activity).show();
            this.dismiss();
        } else if (view == this.dropdownArrow && AccountStore.getAccountCount() > 0) {
            // The call order matters. setAnchorView and setAccounts must come before setupPopup,
            // which reads the anchor's width and builds the adapter from the list. showPopup comes
            // last.
            AccountPopupWindow popupWindow = new AccountPopupWindow(this.activity, this);
            popupWindow.setAnchorView(this.accountField);
            popupWindow.setAccounts(AccountStore.getAccountLogins());
            popupWindow.setupPopup(this.accountField, this.passwordField);
            popupWindow.showPopup();
        }
    }

    @Override
    protected View createView() {
        // Builds the form from top to bottom: a bar with two buttons around a spacer, the account
        // row, the password row, the login button, then the forgot and register links.
        LinearLayout columnLayout = ViewFactory.createColumn(this.activity, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.VERTICAL);
        RelativeLayout topBar = ViewFactory.createRelativeLayout(this.activity, 10);
        this.leftButton = ViewFactory.createButton(this.activity);
        topBar.addView(this.leftButton);
        topBar.addView(ViewFactory.createSpacer(this.activity));
        this.rightButton = ViewFactory.createIconButton(this.activity);
        topBar.addView(this.rightButton);
        columnLayout.addView(topBar);
        LinearLayout accountInputRow = ViewFactory.createRow(this.activity, LinearLayout.HORIZONTAL, true);
        RelativeLayout accountContainer = ViewFactory.createRelativeRow(this.activity);
        ImageView accountIcon = ViewFactory.createIcon(this.activity, "icon_header");
        accountContainer.addView(accountIcon);
        this.accountField = ViewFactory.createInput(this.activity, "请输入帐号", UiLayout.wideWidth, accountIcon.getId());
        // Both text fields are capped at 20 characters.
        InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(20)};
        this.accountField.setFilters(filters);
        // The email-address variation gives a keyboard that offers symbols such as @ for account
        // names.
        this.accountField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        accountContainer.addView(this.accountField);
        this.dropdownArrow = new ImageView(this.activity);
        // 20dp is converted to pixels and used for both sides of the square arrow.
        int size = (int)DensityUtil.toPx(this.activity, 20);
        // The arrow sits at the right edge, centred vertically. The 10dp margin keeps it off the
        // edge.
        RelativeLayout.LayoutParams dropdownLp = new RelativeLayout.LayoutParams(size, size);
        dropdownLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        dropdownLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        dropdownLp.rightMargin = (int)DensityUtil.toPx(this.activity, 10);
        this.dropdownArrow.setLayoutParams(dropdownLp);
        this.dropdownArrow.setImageDrawable(ResourceUtil.getDrawable(this.activity, "xiala"));
        accountContainer.addView(this.dropdownArrow);
        accountInputRow.addView(accountContainer);
        columnLayout.addView(accountInputRow);
        LinearLayout passwordInputRow = ViewFactory.createRow(this.activity, LinearLayout.HORIZONTAL, true);
        RelativeLayout passwordContainer = ViewFactory.createRelativeRow(this.activity);
        ImageView passwordIcon = ViewFactory.createIcon(this.activity, "icon_pass");
        passwordContainer.addView(passwordIcon);
        this.passwordField = ViewFactory.createInput(this.activity, "请输入密码", UiLayout.wideWidth, passwordIcon.getId());
        // The password variation masks the typed characters.
        this.passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        this.passwordField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        passwordContainer.addView(this.passwordField);
        // An extra icon with an empty resource name, placed by reference to the password field's
        // id.
        passwordContainer.addView(ViewFactory.createIcon(this.activity, "", this.passwordField.getId()));
        passwordInputRow.addView(passwordContainer);
        columnLayout.addView(passwordInputRow);
        LinearLayout loginButtonRow = ViewFactory.createRow(this.activity, LinearLayout.HORIZONTAL, true);
        this.loginButton = ViewFactory.createButton(this.activity, "登录", UiLayout.fieldWidth, -239308);
        loginButtonRow.addView(this.loginButton);
        columnLayout.addView(loginButtonRow);
        // Holds the divider and the two links. Each link is positioned by rules that refer to the
        // divider's id.
        RelativeLayout actionGroup = ViewFactory.createRelativeLayout(this.activity, 0);
        ImageView centerDivider = ViewFactory.createImage(this.activity);
        actionGroup.addView(centerDivider);
        LinearLayout actionLinearLayout = ViewFactory.createRow(this.activity, LinearLayout.HORIZONTAL, true, false);
        // Aligned on the divider's baseline and kept left of it.
        RelativeLayout.LayoutParams forgetBtnLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.forgetButton = ViewFactory.createButton(this.activity, "忘记密码", -10066330);
        forgetBtnLp.addRule(RelativeLayout.ALIGN_BASELINE, centerDivider.getId());
        forgetBtnLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        forgetBtnLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        forgetBtnLp.addRule(RelativeLayout.LEFT_OF, centerDivider.getId());
        this.forgetButton.setLayoutParams(forgetBtnLp);
        actionGroup.addView(this.forgetButton);
        this.registerButton = ViewFactory.createButton(this.activity, "注册帐号", -477952);
        // Register sits right of the divider, so the divider splits the two links.
        RelativeLayout.LayoutParams registerBtnLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        registerBtnLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        registerBtnLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        registerBtnLp.addRule(RelativeLayout.RIGHT_OF, centerDivider.getId());
        // This link gets its params through addView instead of setLayoutParams. The effect on
        // layout is the same.
        actionGroup.addView(this.registerButton, registerBtnLp);
        actionLinearLayout.addView(actionGroup);
        columnLayout.addView(actionLinearLayout);
        return columnLayout;
    }
}
