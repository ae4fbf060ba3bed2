/*
 * Shows an account registration dialog and submits it in the background. createView builds the
 * header with back and close buttons, the account and password inputs, the register button and an
 * agreement row with a checkbox image and a link. onClick validates the inputs and, when all
 * checks pass, submitRegistration shows a tip and starts RegisterRequestTask on a new thread; that
 * task reads the inputs and posts its result to handler, a ResultHandler made for this page. Back
 * and close both return to a LoginMenuView, and unticking the agreement box disables the register
 * button.
 */
package com.calvora.sdk.context.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calvora.sdk.context.config.UiLayout;
import com.calvora.sdk.context.login.ResultHandler;
import com.calvora.sdk.context.util.DensityUtil;
import com.calvora.sdk.context.util.ResourceUtil;
import com.calvora.sdk.context.util.StringUtil;
import com.calvora.sdk.context.util.ViewFactory;

public class RegisterPage extends NamedDialog implements
		android.view.View.OnClickListener {

	private Button headerBackButton;
	private Button headerCloseButton;
	private ImageView agreeCheck;
	private ImageView passwordToggle;

	public RegisterPage(Activity activity) {
		this(RegisterPage.class.getSimpleName(), activity);

	}

	private Button registerButton;
	/**
	 * Package-private so RegisterRequestTask can read both inputs and post its result to handler
	 * from the worker thread.
	 */
	EditText passwordInput;
	EditText accountInput;
	Handler handler;

	public RegisterPage(String pageName, Activity activity) {
		super(pageName, activity);

		// registerButton and the other views are assigned only in createView, so they must be
		// built by the time super() returns; an initializer on those fields would run after
		// super() and reset them to null.
		registerButton.setOnClickListener(this);
		headerBackButton.setOnClickListener(this);
		passwordToggle.setOnClickListener(this);
		headerCloseButton.setOnClickListener(this);
		agreeCheck.setOnClickListener(this);

		handler = new ResultHandler(activity, this);
	}

	@Override
	public void show() {
		super.show();
	}

	/**
	 * Nothing here blocks a second call, so each tap that passes validation starts its own thread
	 * and sends its own request; the task reports back through handler.
	 */
	public void submitRegistration() {
		showTip("正在注册..."); //$NON-NLS-1$
		new Thread(new RegisterRequestTask(this)).start();
	}

	public void showCodeFetching() {
		showTip("正在获取验证码");
	}

	@Override
	public void onClick(View v) {
		// Checks stop at the first failure, each shown as a long toast, in this order: empty
		// account, account under 4 characters, Chinese or emoji in it, empty password, password
		// under 6, then StringUtil.isValidPassword. Example: account "ab" with an empty password
		// reports only the account length.
		if (v == registerButton) {
			if (accountInput.getText().toString().isEmpty()) {
				Toast.makeText(activity, "请填写帐号", Toast.LENGTH_LONG).show();
			} else if (accountInput.getText().toString().length() < 4) {
				Toast.makeText(activity, "帐号长度为4-20位", Toast.LENGTH_LONG).show();
			} else if (StringUtil.hasChineseOrEmoji(accountInput.getText().toString())) {
				Toast.makeText(activity, "帐号不支持中文或表情", Toast.LENGTH_LONG)
						.show();
			} else if (passwordInput.getText().toString().isEmpty()) {
				Toast.makeText(activity, "请填写密码", Toast.LENGTH_LONG).show();
			} else if (passwordInput.getText().toString().length() < 6) {
				Toast.makeText(activity, "密码长度为6-20位", Toast.LENGTH_LONG).show();
			} else if (!StringUtil.isValidPassword(passwordInput.getText().toString())) {
				Toast.makeText(activity, "密码只允许输入字母,数字,符号", Toast.LENGTH_LONG)
						.show();

			} else {
				submitRegistration();
			}
		} else {
			// Back and close act the same: a new LoginMenuView is shown first, then this page is
			// dismissed.
			if (v == headerBackButton || v == headerCloseButton) {

				LoginMenuView loginMenuView = new LoginMenuView(activity);
				loginMenuView.show();
				dismiss();
			} else if (v == passwordToggle) {
				// Tests for exactly the masked type set in createView; any other type counts as
				// visible and is switched to masked, with the icon swapped to match.
				if (passwordInput.getInputType() == (InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
					passwordInput.setInputType(InputType.TYPE_CLASS_TEXT);
					passwordToggle.setImageDrawable(ResourceUtil.getDrawable(activity, "pass_v"));

				} else {

					passwordInput.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_PASSWORD);
					passwordToggle.setImageDrawable(ResourceUtil.getDrawable(activity, "pass_inv"));
				}
			} else if (v == agreeCheck) {
				// The tag holds the box state as a Boolean, first set true in createView; it must
				// stay a Boolean, since another type fails the cast and null fails unboxing.
				// Unticking disables and greys the register button, so its clicks never reach the
				// checks above until the box is ticked again.
				if (((Boolean) (agreeCheck.getTag()))) {
					agreeCheck.setTag(false);
					agreeCheck.setImageDrawable(ResourceUtil.getDrawable(activity,
							"agree_not"));

					registerButton.setEnabled(false);
					registerButton.setBackgroundColor(0xffdddddd);
				} else {
					agreeCheck.setTag(true);
					agreeCheck
							.setImageDrawable(ResourceUtil.getDrawable(activity, "agree"));

					registerButton.setEnabled(true);
					registerButton.setBackgroundColor(0xfffc5934);
				}
			}
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected View createView() {

		LinearLayout root = ViewFactory.createContainer(activity,
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.VERTICAL);
		RelativeLayout header = ViewFactory.createHeader(activity,
				10);

		headerBackButton = ViewFactory.createBackButton(activity);
		header.addView(headerBackButton);
		
		
		header.addView(ViewFactory.createHeaderTitle(activity));
		
		headerCloseButton = ViewFactory.createCloseButton(activity);
		header.addView(headerCloseButton);

		root.addView(header);

		LinearLayout accountRow = ViewFactory.createLinearRow(activity, LinearLayout.HORIZONTAL,true);
		RelativeLayout accountInputRelate = ViewFactory.createInputContainer(activity);

		ImageView headerIcon = ViewFactory.createIcon(activity, "icon_header");
		accountInputRelate.addView(headerIcon);
		accountInput = ViewFactory.createInput(activity, "请输入帐号", UiLayout.wideWidth, headerIcon.getId());
		
		// 限制输入长度
		InputFilter[] filter = { new InputFilter.LengthFilter(20) };
		// Typed and pasted text is cut at 20 characters, the upper bound the onClick toasts state;
		// onClick itself checks only the minimum.
		accountInput.setFilters(filter);

		accountInputRelate.addView(accountInput);
		accountRow.addView(accountInputRelate);

		// Unlike passwordToggle, this trailing view is kept in no field and gets no listener.
		accountInputRelate.addView(ViewFactory.createTrailingIcon(activity, "", accountInput.getId()));
		root.addView(accountRow);

		LinearLayout passwordRow = ViewFactory.createLinearRow(activity, LinearLayout.HORIZONTAL,true);
		RelativeLayout passwordInputRelate = ViewFactory.createInputContainer(activity);

		ImageView passwordIcon= ViewFactory.createIcon(activity, "icon_pass");
		passwordInputRelate.addView(passwordIcon);
		
		passwordInput = ViewFactory.createInput(activity, "请输入密码", UiLayout.wideWidth, passwordIcon.getId());

		// Starts masked, the exact value onClick's toggle compares against.
		passwordInput.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		// 限制输入长度
		InputFilter[] pass_filter = { new InputFilter.LengthFilter(20) };
		passwordInput.setFilters(pass_filter);

		passwordInputRelate.addView(passwordInput);
		
		
		// pass_inv matches the masked start; onClick swaps it with pass_v.
		passwordToggle =ViewFactory.createTrailingIcon(activity, "pass_inv", passwordInput.getId());
		
		passwordInputRelate.addView(passwordToggle);
		
		passwordRow.addView(passwordInputRelate);

		root.addView(passwordRow);

		LinearLayout registerRow = ViewFactory.createLinearRow(activity, LinearLayout.HORIZONTAL,true);

		registerButton=ViewFactory.createButton(activity, "注册", UiLayout.fieldWidth,0xfffc5934);
		// Enabled with the active colour to match the agreement box, which starts ticked; onClick
		// changes both together.
		registerButton.setEnabled(true);
		registerButton.setBackgroundColor(0xfffc5934);

		registerRow.addView(registerButton);
		root.addView(registerRow);

		LinearLayout agreeRow = ViewFactory.createLinearRow(activity, LinearLayout.HORIZONTAL,true,false);

		agreeCheck = new ImageView(activity);
		int uiSize = (int) DensityUtil.dpToPx(activity,
				 20);
		LinearLayout.LayoutParams agreeCheckParams = new LinearLayout.LayoutParams(
				uiSize, uiSize);
		agreeCheck.setLayoutParams(agreeCheckParams);
		agreeCheck.setTag(true);
		agreeCheck.setImageDrawable(ResourceUtil.getDrawable(activity, "agree"));
		agreeRow.addView(agreeCheck);

		// 我已阅读并同意
		TextView agreeLabel = new TextView(activity);

		agreeLabel.setText("我已阅读并同意");
 
		agreeLabel.setTextColor(Color.BLACK);

		// 加粗
		agreeLabel.getPaint().setFakeBoldText(true);
		agreeLabel.setTextSize(UiLayout.captionTextSize);
		final LinearLayout.LayoutParams agreeLabelParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		agreeLabelParams.leftMargin = (int) DensityUtil.dpToPx(activity,
				 3);
		agreeLabel.setGravity(Gravity.CENTER);
		agreeRow.addView(agreeLabel, agreeLabelParams);

		TextView agreementLink = new TextView(activity);
		agreementLink.setText("示例游戏用户服务协议");
		agreementLink.getPaint().setFakeBoldText(true);
		agreementLink.setTextColor(0xfff78c0d);
		agreementLink.setTextSize(UiLayout.captionTextSize);
		agreementLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		final LinearLayout.LayoutParams agreementLinkParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		agreementLinkParams.leftMargin = (int) DensityUtil.dpToPx(activity,
				 3);
		agreementLink.setLayoutParams(agreementLinkParams);
		agreementLink.setGravity(Gravity.CENTER);

		agreementLink.setOnClickListener(new AgreementLinkListener(this));

		agreeRow.addView(agreementLink);
		root.addView(agreeRow);

		return root;
	}
}
