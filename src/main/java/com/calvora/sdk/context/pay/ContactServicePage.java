/*
 * Dialog telling the user that an account has no bound phone and showing a customer-service
 * number. showAccount fills the account name into the message and then shows the dialog. Both
 * title-bar buttons lead to the find-password page.
 */
package com.calvora.sdk.context.pay;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvora.sdk.context.config.UiLayout;
import com.calvora.sdk.context.util.ViewFactory;

public class ContactServicePage extends NamedDialog implements View.OnClickListener {

    private TextView tipText;
    /**
     * Static and shared by every instance. The {name} placeholder is substituted on each call, and
     * the template itself is never modified.
     */
    private static String unboundMessageTemplate = "帐号{name}未绑定手机,您可以联系人工客服找回密码";

    private Button findPasswordButton;
    private Button backButton; //返回按钮

    public ContactServicePage(Activity activity) {
        this(ContactServicePage.class.getSimpleName(), activity);
    }

    /**
     * Listeners are attached right after super, which relies on the superclass constructor having
     * created the buttons through createView.
     */
    public ContactServicePage(String name, Activity activity) {
        super(name, activity);

        this.findPasswordButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
    }

    /**
     * String.replace returns a new string, so the template stays intact and repeated calls work.
     * For example, account abc puts abc where {name} was. A null account makes replace throw.
     */
    public void showAccount(String account) {
        tipText.setText(unboundMessageTemplate.replace("{name}", account));
        super.show();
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
        findPasswordButton = ViewFactory.createBackButton(activity);
        loginBar.addView(findPasswordButton);
        //标题
        loginBar.addView(ViewFactory.createTitle(activity));
        //返回
        backButton = ViewFactory.createCloseButton(activity);
        loginBar.addView(backButton);

        containerView.addView(loginBar);

        // 提示
        LinearLayout tipContainer = ViewFactory.createAlignedRow(activity, LinearLayout.HORIZONTAL, false, Gravity.LEFT);
        TextView tip = new TextView(activity);
        tip.setTextColor(Color.BLACK);
        tip.setText("尊敬的玩家,您好");
        tip.setGravity(Gravity.LEFT);
        tipContainer.addView(tip);
        containerView.addView(tipContainer);


        //提示
        LinearLayout suggestionContainer = ViewFactory.createAlignedRow(activity, LinearLayout.HORIZONTAL, false, Gravity.LEFT);
        tipText = new TextView(activity);
        // Until showAccount runs, the raw template is shown with its placeholder still in it.
        tipText.setText(unboundMessageTemplate);
        tipText.setTextColor(0xff626262);
        tipText.setTextSize(UiLayout.captionTextSize);
        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tipText.setLayoutParams(lp);
        tipText.setGravity(Gravity.CENTER);
        suggestionContainer.addView(tipText);
        containerView.addView(suggestionContainer);

        //联系客服
        LinearLayout csContainer = ViewFactory.createPaddedRow(activity, LinearLayout.HORIZONTAL, true, false);
        csContainer.addView(ViewFactory.createMainButton(activity, "客服电话:000-00000000", UiLayout.fieldWidth, -239308));
        containerView.addView(csContainer);

        return containerView;
    }

    @Override
    public void onClick(View v) {
        // The back and close buttons behave the same way: they open the find-password page, then
        // dismiss this dialog.
        if (v == this.findPasswordButton || v == backButton) {
            new FindPasswordPage(activity).show();
            this.dismiss();
        }
    }

}
