/*
 * Dialog where the user enters an account name to start password recovery. The next button shows a
 * tip and runs FindPasswordTask on a new thread, and that task posts the server reply to the
 * page's FindPasswordHandler. The back and close buttons return to the login menu. The task reads
 * accountInput and handler directly, which is why both fields are package-visible.
 */
package com.calvora.sdk.context.pay;

import android.app.Activity;
import android.os.Handler;
import android.text.InputType;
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

import com.calvora.sdk.context.config.UiLayout;
import com.calvora.sdk.context.login.FindPasswordHandler;
import com.calvora.sdk.context.util.DensityUtil;
import com.calvora.sdk.context.util.ViewFactory;

public class FindPasswordPage extends NamedDialog implements OnClickListener {

    /**
     * Read by FindPasswordTask on its worker thread, and exposed to the handler through
     * getAccountInput.
     */
    EditText accountInput;

    Handler handler = null;

    private Button nextButton;  //下一步按钮
    private Button cancelButton;  //取消按钮
    private Button backButton; //返回按钮

    public FindPasswordPage(Activity activity) {
        this(FindPasswordPage.class.getSimpleName(), activity);
    }

    /**
     * The buttons are dereferenced right after super, so the superclass constructor must have
     * created them through createView.
     */
    public FindPasswordPage(String name, Activity activity) {
        super(name, activity);

        this.nextButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);

        // Assigned last in the constructor. Tasks start only from a click, which comes after
        // construction, so a task never finds handler null.
        handler = new FindPasswordHandler(activity, this);
    }

    public EditText getAccountInput() {
        return accountInput;
    }

    /**
     * The field is not checked, so an empty account is sent as an empty string.
     */
    private void findPassword() {
        this.showTip("正在找回密码");
        new Thread(new FindPasswordTask(this)).start();
    }

    @Override
    public void onClick(View v) {
        if (v == this.nextButton) {
            findPassword();
        } else if (v == cancelButton || v == backButton) {
            new LoginMenuView(activity).show();
            this.dismiss();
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
        //返回
        cancelButton = ViewFactory.createBackButton(activity);
        loginBar.addView(cancelButton);
        //标题
        loginBar.addView(ViewFactory.createTitle(activity));
        //返回
        backButton = ViewFactory.createCloseButton(activity);
        loginBar.addView(backButton);

        containerView.addView(loginBar);

        // 提示
        LinearLayout tipContainer = ViewFactory.createRow(activity, LinearLayout.HORIZONTAL, false);
        TextView tip = new TextView(activity);
        tip.setText("如果已绑定手机,可接收手机短信找回密码");
        tip.setTextColor(0xff626262);
        tip.setTextSize(UiLayout.captionTextSize);
        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = (int)DensityUtil.dpToPx(activity, 3);
        tip.setGravity(Gravity.CENTER);
        tipContainer.addView(tip, lp);
        containerView.addView(tipContainer);

        // === 相对布局 ===
        // 用户帐号
        LinearLayout userAccount = ViewFactory.createRow(activity, LinearLayout.HORIZONTAL, true);
        RelativeLayout userLayout = ViewFactory.createInputBox(activity);

        ImageView userIcon = ViewFactory.createIcon(activity, "icon_header");
        userLayout.addView(userIcon);

        // The email-address text variation gives a keyboard suited to account names.
        accountInput = ViewFactory.createAccountInput(activity, "请输入帐号", UiLayout.wideWidth, userIcon.getId());
        accountInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        userLayout.addView(accountInput);
        userAccount.addView(userLayout);

        // Placed relative to the account input's id, so the input must be created first.
        ImageView clearIcon = ViewFactory.createClearIcon(activity, "", accountInput.getId());
        userLayout.addView(clearIcon);

        containerView.addView(userAccount);




        // 下一步
        LinearLayout nextButtonContainer = ViewFactory.createPaddedRow(activity, LinearLayout.HORIZONTAL, true, false);
        nextButton = ViewFactory.createMainButton(activity, "下一步", UiLayout.fieldWidth, -239308);

        nextButtonContainer.addView(nextButton);
        containerView.addView(nextButtonContainer);


        return containerView;
    }
}
