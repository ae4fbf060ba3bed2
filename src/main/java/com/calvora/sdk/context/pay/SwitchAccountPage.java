/*
 * Dialog for logging in again as one of the accounts stored on the device. The account field
 * cannot be typed into; the user picks an account through the dropdown icon, which opens
 * AccountPopup with a copy of the stored accounts and gets the chosen suid back through onResult.
 * The login button then performs a token login for the selected account through RegisterRequest,
 * with an AccountSwitcher taking the reply. The constructor turns AccountSwitcher's remember flag
 * on, and only the close button turns it off.
 */
package com.calvora.sdk.context.pay;

import android.app.Activity;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calvora.sdk.context.accountlist.Callback;
import com.calvora.sdk.context.account.LoginInfo;
import com.calvora.sdk.context.config.UiLayout;
import com.calvora.sdk.context.login.AccountSwitcher;
import com.calvora.sdk.context.login.RegisterRequest;
import com.calvora.sdk.context.util.AccountStore;
import com.calvora.sdk.context.util.DensityUtil;
import com.calvora.sdk.context.util.PrefsStore;
import com.calvora.sdk.context.util.ResourceUtil;
import com.calvora.sdk.context.util.ViewFactory;

public class SwitchAccountPage extends NamedDialog implements OnClickListener, Callback {

    private EditText accountInput;
    private ImageView dropdownIcon;

    /**
     * The account the login button acts on. The field text mirrors its display name but is set
     * separately.
     */
    private LoginInfo selectedAccount;

    private Button backButton; //返回按钮
    private Button loginButton; //登录按钮
    private TextView registerText; //使用其他帐号登录

    public SwitchAccountPage(Activity activity) {
        super(SwitchAccountPage.class.getSimpleName(), activity);

        this.loginButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        this.registerText.setOnClickListener(this);
        this.dropdownIcon.setOnClickListener(this);

        // Pre-selects the account whose openid matches the saved suid. With no saved suid, or no
        // stored match, nothing is selected and the field stays empty.
        String suid = PrefsStore.getString("suid", "");
        if (!suid.equals("")) {
            selectedAccount = AccountStore.findByOpenId(suid);
            if (selectedAccount != null) {
                accountInput.setText(selectedAccount.getDisplayName());
            }
        }

        AccountSwitcher.enableRemember();
    }

    /**
     * Requires selectedAccount to be non-null; onClick checks this before calling. The stored
     * verify token is sent as is.
     */
    public void switchAccount() {
        String token = selectedAccount.getVerifyToken();

        this.showTip("正在切换帐号登录...");

        AccountSwitcher handler = new AccountSwitcher(activity, this, LoginInfo.TYPE_AUTO);
        RegisterRequest request = new RegisterRequest(handler);
        request.tokenLogin(token);
    }

    @Override
    public void onClick(View v) {
        if (v == loginButton) {
            // After onResult with an unmatched suid, the field can still show the old name while
            // selectedAccount is null. The second check catches that case.
            if (accountInput.getText().toString().isEmpty()) {
                Toast.makeText(activity, "请选择用户", Toast.LENGTH_LONG).show();
            } else if (selectedAccount == null) {
                Toast.makeText(activity, "请选择用户", Toast.LENGTH_LONG).show();
            } else {
                switchAccount();
            }
        } else if (v == backButton) {
            // This is the only place that turns the remember flag off. Leaving through the
            // register text keeps it on.
            this.dismiss();

            AccountSwitcher.disableRemember();
        } else if (v == registerText) {
            new LoginMenuView(activity, 1).show();
            this.dismiss();
        } else if (v == dropdownIcon) {
            // A fresh popup is built on each tap. The anchor and items must be set before
            // buildList, which reads the anchor's width, and buildList must come before show.
            AccountPopup popup = new AccountPopup(activity, this);
            popup.setAnchorView(accountInput);
            popup.setItems(AccountStore.getAccountsCopy());
            popup.buildList(this.accountInput);
            popup.show();
        }
    }

    @Override
    public void onResult(String suid) {
        if (suid != null) {
            selectedAccount = AccountStore.findByOpenId(suid);
            if (selectedAccount != null) {
                accountInput.setText(selectedAccount.getDisplayName());
            }
        }
    }

    @Override
    protected View createView() {
        // 最外层的 容器
        LinearLayout containerView = ViewFactory.createLinearLayout(activity, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.VERTICAL);

        LinearLayout.LayoutParams lp;

        // === 相对布局 ===
        // 登录栏
        RelativeLayout loginBar = ViewFactory.createTitleBar(activity, 10);
        loginBar.addView(ViewFactory.createTitle(activity));

        backButton = ViewFactory.createCloseButton(activity);
        loginBar.addView(backButton);

        containerView.addView(loginBar);


        // === 相对布局 ===
        // 用户帐号
        LinearLayout userAccount = ViewFactory.createRow(activity, LinearLayout.HORIZONTAL, true);
        RelativeLayout userLayout = ViewFactory.createInputBox(activity);

        ImageView userIcon = ViewFactory.createIcon(activity, "icon_header");
        userLayout.addView(userIcon);

        accountInput = ViewFactory.createAccountInput(activity, "用户帐号", UiLayout.wideWidth, userIcon.getId());
        // Display-only: with no cursor and no focus, the field is filled only from the stored
        // selection or the dropdown.
        accountInput.setCursorVisible(false);
        accountInput.setFocusable(false);
        accountInput.setFocusableInTouchMode(false);
        userLayout.addView(accountInput);

        dropdownIcon = new ImageView(activity);
        // The icon is a 20 dp square pinned to the right edge, centred vertically, 10 dp in from
        // the edge.
        int iconSize = (int) DensityUtil.dpToPx(activity,  20);
        RelativeLayout.LayoutParams chooseLp = new RelativeLayout.LayoutParams(iconSize, iconSize);
        chooseLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        chooseLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        chooseLp.rightMargin = (int)DensityUtil.dpToPx(activity,  10);
        dropdownIcon.setLayoutParams(chooseLp);
        dropdownIcon.setImageDrawable(ResourceUtil.getDrawable(activity, "xiala"));
        userLayout.addView(dropdownIcon);

        userAccount.addView(userLayout);
        containerView.addView(userAccount);

        // 登录按钮
        LinearLayout loginButtonContainer = ViewFactory.createRow(activity, LinearLayout.HORIZONTAL, false);
        loginButton = ViewFactory.createMainButton(activity, "登录", UiLayout.fieldWidth, -239308);
        loginButtonContainer.addView(loginButton);
        containerView.addView(loginButtonContainer);


        //切换帐号登录
        registerText = new TextView(activity);
        registerText.setText("使用其他帐号登录>");
        registerText.setTextColor(0xff708090);
        registerText.getPaint().setFakeBoldText(true);
        registerText.setTextSize(20);
        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = (int) DensityUtil.dpToPx(activity, 15);
        lp.bottomMargin = (int) DensityUtil.dpToPx(activity, 23);
        lp.gravity = Gravity.CENTER;
        registerText.setLayoutParams(lp);
        registerText.setGravity(Gravity.CENTER);
        // ORing the underline into the existing paint flags keeps the fake-bold flag set earlier.
        registerText.getPaint().setFlags(registerText.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        containerView.addView(registerText);


        return containerView;
    }
}
