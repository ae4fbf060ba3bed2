/*
 * Dialog page that binds a phone number to the current account in two steps: request an SMS code,
 * then submit the number and the code. SendCodeTask, BindPhoneTask and CountdownTask each run on
 * their own thread and report back by posting Message objects to the shared handler field, a
 * PhoneCodeHandler built for this page. The public accessors, updateCountdown and resetSendButton
 * give that handler access to the inputs and to the send-code button.
 */
package com.calvora.sdk.context.pay;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calvora.sdk.context.config.UiLayout;
import com.calvora.sdk.context.login.PhoneCodeHandler;
import com.calvora.sdk.context.util.DensityUtil;
import com.calvora.sdk.context.util.PrefsStore;
import com.calvora.sdk.context.util.StringUtil;
import com.calvora.sdk.context.util.ViewFactory;

public class BindPhonePage extends NamedDialog implements OnClickListener {

    /**
     * Package-visible so the task classes can post to it. It is assigned in the constructor,
     * before any click can start a task.
     */
    Handler handler = null;
    EditText phoneInput, codeInput;
    private Button skipButton;  //跳过
    private Button registerButton; //注册
    private Button bindButton; //绑定
    private Button sendCodeButton;  //发送验证码
    private TextView upgradeText;  //升级

    public BindPhonePage(Activity activity) {
        this(BindPhonePage.class.getSimpleName(), activity);
    }

    /**
     * The view fields are dereferenced straight after super, so the superclass constructor must
     * already have built them through createView.
     */
    public BindPhonePage(String name, Activity activity) {
        super(name, activity);
        this.handler = new PhoneCodeHandler(activity, this);
        this.bindButton.setOnClickListener(this);
        this.skipButton.setOnClickListener(this);
        this.sendCodeButton.setOnClickListener(this);
        this.upgradeText.setOnClickListener(this);

        // Pre-fills the phone field with the saved userName preference. The empty default means
        // nothing was stored, and the field then keeps its hint.
        String savedName = PrefsStore.getString("userName", "");
        if (!savedName.equals("")) {
            this.phoneInput.setText(savedName);
        }

    }

    public EditText getPhoneInput() {
        return phoneInput;
    }

    public EditText getCodeInput() {
        return codeInput;
    }

    /**
     * Each call starts a new thread, so calling it twice runs two countdowns that post to the same
     * handler.
     */
    public void startCountdown() {
        new Thread(new CountdownTask(this)).start();
    }

    /**
     * showTip runs on the caller's thread before the worker starts, so the tip is up while the
     * blocking request runs.
     */
    public void bindPhone() {
        this.showTip("正在绑定...");
        new Thread(new BindPhoneTask(this)).start();
    }

    public void sendCode() {
        this.showTip("正在获取验证码");
        new Thread(new SendCodeTask(this)).start();
    }

    /**
     * Restores the label and re-enables the button, undoing what updateCountdown did.
     */
    public void resetSendButton() {
        sendCodeButton.setText("获取验证码");
        sendCodeButton.setEnabled(true);
    }

    /**
     * Shows the seconds left; for example, remain 42 gives the label 42s. The button stays
     * disabled so no second code can be requested during the count.
     */
    public void updateCountdown(int remain) {
        sendCodeButton.setText(remain + "s");
        sendCodeButton.setEnabled(false);
    }

    public Button getSendCodeButton() {
        return sendCodeButton;
    }

    @Override
    public void onClick(View v) {
        // Binding only checks that both fields are non-empty. The phone format is checked only on
        // the send-code path.
        if (v == bindButton) {
            if (phoneInput.getText().toString().isEmpty()) {
                Toast.makeText(activity, "请填写手机号", Toast.LENGTH_LONG).show();
            } else if (codeInput.getText().toString().isEmpty()) {
                Toast.makeText(activity, "请填写验证码", Toast.LENGTH_LONG).show();
            } else {
                bindPhone();
            }
        } else if (v == registerButton) {
            new LoginMenuView(activity).show();
            this.dismiss();
        } else if (v == skipButton) {
            this.dismiss();
        } else if (v == this.sendCodeButton) {
            // The empty check comes first so an empty field gets its own message. Only text that
            // is non-empty and passes StringUtil.isPhoneNumber reaches sendCode.
            if (phoneInput.getText().toString().isEmpty()) {
                Toast.makeText(activity, "请填写手机号码", Toast.LENGTH_LONG).show();
            } else if (!StringUtil.isPhoneNumber(phoneInput.getText().toString())) {
                Toast.makeText(activity, "请填写正确手机号码", Toast.LENGTH_LONG).show();
            } else {
                sendCode();
            }
        } else if (v == this.upgradeText) {
            // The next dialog is shown before this one is dismissed, the same order as the other
            // navigation branches.
            new RegisterDialog(activity).show();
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
        loginBar.addView(ViewFactory.createTitle(activity));
        skipButton = ViewFactory.createCloseButton(activity);
        loginBar.addView(skipButton);

        containerView.addView(loginBar);


        //绑定提示
        TextView tip = new TextView(activity);
        tip.setText("绑定手机号,可以提高帐号安全");
        tip.setTextColor(Color.BLACK);
        tip.setTextSize(15);
        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = (int) DensityUtil.dpToPx(activity, 8);
        lp.gravity = Gravity.CENTER;
        tip.setLayoutParams(lp);
        tip.setGravity(Gravity.CENTER);
        containerView.addView(tip);

        // === 相对布局 ===
        // 手机号码
        LinearLayout phoneNumber = ViewFactory.createRow(activity, LinearLayout.HORIZONTAL, true);
        RelativeLayout userLayout = ViewFactory.createInputBox(activity);

        ImageView phoneIcon = ViewFactory.createIcon(activity, "phone_1");
        userLayout.addView(phoneIcon);

        // Phone input allows at most 15 characters, uses the phone keypad, and shows a Done action
        // on the soft keyboard.
        phoneInput = ViewFactory.createInput(activity, "请输入手机号码", UiLayout.narrowHeight, phoneIcon.getId());
        phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        phoneInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        userLayout.addView(phoneInput);

        // The clear icon here, and the send-code button further down, are placed relative to their
        // input's view id. Each input must therefore be created before the view beside it.
        ImageView clearIcon = ViewFactory.createSizedClearIcon(activity, "", UiLayout.compactWidth, UiLayout.iconSize, phoneInput.getId());
        userLayout.addView(clearIcon);
        phoneNumber.addView(userLayout);
        containerView.addView(phoneNumber);


        //短信验证码
        LinearLayout smsCodeContainer = ViewFactory.createRow(activity, LinearLayout.HORIZONTAL, true);
        RelativeLayout smsCodeLayout = ViewFactory.createInputBox(activity);

        ImageView messageIcon = ViewFactory.createIcon(activity, "phone_2");
        smsCodeLayout.addView(messageIcon);
        codeInput = ViewFactory.createInput(activity, "请输入验证码", UiLayout.narrowHeight, messageIcon.getId());
        codeInput.setInputType(InputType.TYPE_CLASS_PHONE);
        // The code input is capped at 8 characters.
        codeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        smsCodeLayout.addView(codeInput);

        sendCodeButton = ViewFactory.createInlineButton(activity, "获取验证码", UiLayout.compactWidth, UiLayout.iconSize, codeInput.getId());
        smsCodeLayout.addView(sendCodeButton);

        smsCodeContainer.addView(smsCodeLayout);
        containerView.addView(smsCodeContainer);


        // 绑定button
        LinearLayout bindButtonContainer = ViewFactory.createRow(activity, LinearLayout.HORIZONTAL, false);
        bindButton = ViewFactory.createMainButton(activity, "登录", UiLayout.fieldWidth, -239308);
        bindButtonContainer.addView(bindButton);
        containerView.addView(bindButtonContainer);

        //升级帐号
        upgradeText = new TextView(activity);
        upgradeText.setText("升级为星乐帐号");
        upgradeText.setTextColor(0xff708090);
        upgradeText.getPaint().setFakeBoldText(true);
        upgradeText.setTextSize(17);
        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = (int) DensityUtil.dpToPx(activity, 10);
        lp.bottomMargin = (int) DensityUtil.dpToPx(activity, 18);
        lp.gravity = Gravity.CENTER;
        upgradeText.setLayoutParams(lp);
        upgradeText.setGravity(Gravity.CENTER);
        upgradeText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        containerView.addView(upgradeText);


        return containerView;
    }

}
