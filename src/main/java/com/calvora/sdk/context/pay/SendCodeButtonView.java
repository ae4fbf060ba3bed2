/*
 * Extends LoadingDialog by adding one white, centred button below the parent's content.
 * setButtonText changes that button's label.
 */
package com.calvora.sdk.context.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.calvora.sdk.context.util.DensityUtil;

public class SendCodeButtonView extends LoadingDialog {

	private Button codeButton;

	public SendCodeButtonView(Activity context) {
		super(context, true, true);
	}

	/**
	 * codeButton exists only after createView has run, so calling this earlier throws
	 * NullPointerException.
	 */
	public void setButtonText(String text) {
		codeButton.setText(text);
	}

	@SuppressLint({ "NewApi" })
	@Override
	protected View createView() {
		// The parent's view must be a LinearLayout. Any other type makes this cast throw
		// ClassCastException.
		final LinearLayout contentView = (LinearLayout) super.createView();
		codeButton = new Button(activity);
		LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		btnLp.gravity = Gravity.CENTER;
		// 10dp is converted to pixels and used as the margin on each side.
		btnLp.leftMargin = btnLp.rightMargin = (int) DensityUtil.toPx(activity, 10);
		codeButton.setLayoutParams(btnLp);
		codeButton.setBackgroundColor(Color.WHITE);
		codeButton.setText("");
		contentView.addView(codeButton);
		return contentView;
	}
}
