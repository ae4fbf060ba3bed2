/*
 * Shows a recharge dialog that confirms an order and starts payment. createView builds the views,
 * and the constructor then wires the close button, the submit button and the "other methods" text
 * to this class's onClick. bindOrder is the only place order is set: it relabels the order with
 * its channel name, shows the dialog and fills the amount and channel rows. onClick then routes
 * the stored order to OtherPayHelper or PaymentRouter, or just closes the page, so a click before
 * bindOrder passes a null order on. isAlipayInstalled checks whether any app handles the alipays
 * scheme, and showInstallAlipayDialog asks the user to install one.
 */
package com.calvora.sdk.context.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.calvora.sdk.context.config.UiLayout;
import com.calvora.sdk.context.order.PayOrder;
import com.calvora.sdk.context.payment.PaymentRouter;
import com.calvora.sdk.context.util.DensityUtil;
import com.calvora.sdk.context.util.ResourceUtil;
import com.calvora.sdk.context.util.ViewFactory;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class RechargePage extends SimpleDialog implements
		android.view.View.OnClickListener {
	private TextView titleView;
	private Button closeButton;
	private TextView amountView;
	private Button submitButton;

	private IWXAPI wxApi;

	/**
	 * 充值页面
	 * 
	 * @param activity
	 *            当前Activity
	 */
	public RechargePage(Activity activity) {
		super(RechargePage.class.getSimpleName(), activity, true);
		// otherPayText, submitButton and closeButton are assigned only in createView, so they must
		// already be built when super() returns; none of the view fields may get an initializer,
		// since it would run after super() and reset them to null.
		otherPayText.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		wxApi = WXAPIFactory.createWXAPI(activity, null);
	}

	/**
	 * Shared by all instances and indexed by PayOrder.channel, so only channels 0, 1 and 2 are
	 * valid; any other value throws ArrayIndexOutOfBoundsException in bindOrder.
	 */
	private static String payNames[] = { "支付", "支付宝", "微信" };

	public void bindOrder(PayOrder newOrder) {
		this.order = newOrder;

		// Overwrites any productName the caller set with the channel label, and this changed order
		// is what onClick later hands to OtherPayHelper or PaymentRouter.
		order.productName = payNames[newOrder.channel];

		// The dialog is shown before the texts are set; the views already exist from createView,
		// so the visible labels update.
		show();

		NumberFormat f = new DecimalFormat("#.##");

		// The cast binds to total_fee before the division, so it divides in float and keeps cents:
		// 1990 becomes 19.9 and shows ￥19.9, while 600 becomes 6.0, which "#.##" prints as ￥6.
		amountView.setText("￥" + f.format((float) newOrder.total_fee / 100));
		payTypeView.setText(order.productName);
		titleView.setText("充值金额");
	}

	private PayOrder order;

	@SuppressLint("NewApi")
	@Override
	protected View createView() {

		// Builds, top to bottom: a grey header with caption and close icon, the amount row, a
		// divider, the channel row with the other-methods text, a divider and the submit row.
		LinearLayout root = ViewFactory.createContainer(activity,
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.VERTICAL,false);

		RelativeLayout header = ViewFactory.createHeader(activity, 0);
		header.setBackgroundColor(0xffececec);
		
		TextView captionView = new TextView(activity);
		captionView.setTextColor(Color.BLACK);
		RelativeLayout.LayoutParams titleLayout = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, (int) DensityUtil
						.dpToPx(activity, 45));

		titleLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
		captionView.setLayoutParams(titleLayout);
		captionView.setText("充值中心");
		captionView.setTextSize(18.0F);
		captionView.setGravity(Gravity.CENTER);
		header.addView(captionView);

		closeButton = new Button(activity);

		int sizeSmall = (int) DensityUtil.dpToPx(activity, 20);
		RelativeLayout.LayoutParams newParams = new RelativeLayout.LayoutParams(
				sizeSmall, sizeSmall);
		newParams.topMargin = (int) DensityUtil.dpToPx(activity, 10);
		newParams.rightMargin = (int) DensityUtil.dpToPx(activity, 10);
		newParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		newParams.addRule(RelativeLayout.CENTER_VERTICAL);
		closeButton.setLayoutParams(newParams);
		ResourceUtil.setBackground(closeButton, activity, "right_close");
		
		
		header.addView(closeButton);
		root.addView(header);

		RelativeLayout amountRow = ViewFactory.createRow(activity, LinearLayout.LayoutParams.MATCH_PARENT,
				(int) DensityUtil.dpToPx(activity, 45));

		titleView = new TextView(activity);
		titleView.setTextColor(Color.BLACK);
		RelativeLayout.LayoutParams titleViewLayout = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);

		titleViewLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		titleViewLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleViewLayout.leftMargin = (int) DensityUtil.dpToPx(activity, 10);
		titleView.setLayoutParams(titleViewLayout);
		titleView.setText("游戏充值");
		titleView.setTextSize(18.0F);
		titleView.getPaint().setFakeBoldText(true);
		titleView.setGravity(Gravity.CENTER);
		amountRow.addView(titleView);

		amountView = new TextView(activity);
		RelativeLayout.LayoutParams amountViewLayout = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		amountViewLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		amountViewLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
		amountViewLayout.rightMargin = (int) DensityUtil.dpToPx(activity, 10);
		amountView.setLayoutParams(amountViewLayout);
		// Placeholder until bindOrder writes the formatted amount.
		amountView.setText("0");
		amountView.setTextColor(0xfffd8e12);
		amountView.setTextSize(18.0F);
		amountView.getPaint().setFakeBoldText(true);
		amountView.setGravity(Gravity.CENTER);

		amountRow.addView(amountView);
		root.addView(amountRow);

		View amountDivider = ViewFactory
		.createDivider(activity);
		root.addView(amountDivider);
		
		RelativeLayout payTypeRow = ViewFactory.createRow(activity, LinearLayout.LayoutParams.MATCH_PARENT,
				(int) DensityUtil.dpToPx(activity, 45));
		payTypeView = new TextView(activity);
		RelativeLayout.LayoutParams payTypeViewLayout = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		payTypeViewLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		payTypeViewLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
		payTypeViewLayout.leftMargin = (int) DensityUtil.dpToPx(activity, 10);
		payTypeView.setLayoutParams(payTypeViewLayout);
		// Stays empty until bindOrder writes the channel label.
		payTypeView.setText("");
		payTypeView.setTextSize(18.0F);
		payTypeView.setTextColor(Color.BLACK);
		payTypeView.setGravity(Gravity.CENTER);

		payTypeRow.addView(payTypeView);
		
		otherPayText = new TextView(activity);
		RelativeLayout.LayoutParams otherPayTextLayout = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		otherPayTextLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		otherPayTextLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
		otherPayTextLayout.rightMargin = (int) DensityUtil.dpToPx(activity, 10);
		otherPayText.setLayoutParams(otherPayTextLayout);
		otherPayText.setText("其它方式 >");
		otherPayText.setTextSize(18.0F);
		otherPayText.setGravity(Gravity.CENTER);
		otherPayText.setTextColor(Color.BLACK);
		payTypeRow.addView(otherPayText);
		root.addView(payTypeRow);

		View payTypeDivider = ViewFactory
		.createDivider(activity);
		root.addView(payTypeDivider);
		
		LinearLayout submitRow = ViewFactory.createLinearRow(activity, LinearLayout.HORIZONTAL,true,false);
		
		submitButton=ViewFactory.createButton(activity, "立即充值", UiLayout.fieldWidth, 0xfffd8e12);
		
		submitRow.addView(submitButton);
		
		root.addView(submitRow);
		
		
		return root;
	}

	/**
	 * Resolves a view intent for the alipays scheme without starting anything; any non-null
	 * component, whichever app it names, counts as installed. It needs only a Context, so it is
	 * static.
	 */
	static boolean isAlipayInstalled(Context context) {
		// 这里的url仅仅是为了检验是否有支付宝的安装包，并不会"启动"支付宝
		Uri uri = Uri.parse("alipays://platformapi/startApp");

		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		ComponentName comp = it.resolveActivity(context.getPackageManager());
		// 如果未安装支付宝，会返回null
		if (comp == null) {
			return false;
		}
		return true;
	}

	/**
	 * Built on the page's activity and shown at once; both button listeners hold this page.
	 */
	void showInstallAlipayDialog() {
		new AlertDialog.Builder(activity).setTitle("系统提示")
				.setMessage("您尚未安装最新版支付宝，是否前往下载安装?")
				.setPositiveButton("是", new PositiveClickListener(this))
				.setNegativeButton("否", new NegativeClickListener(this)).show();
	}

	private TextView otherPayText;
	private TextView payTypeView;

	@Override
	public void onClick(View v) {
		// Views are matched by identity against the three stored fields; a click from any other
		// view does nothing.
		if (v == otherPayText) {
			OtherPayHelper helper = new OtherPayHelper(activity);
			helper.open(order);
			dismiss();
		} else {
			if (v == submitButton) {
				// Unlike the other branch this keeps the page open; PaymentRouter receives the
				// page itself along with the order.
				PaymentRouter.startPay(activity, this, order);
			} else {
				if (v == closeButton) {
					dismiss();
				}
			}
		}
	}
}
