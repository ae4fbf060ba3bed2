/*
 * Shows a recharge dialog where the user picks Alipay or WeChat for a PayOrder. open stores the
 * order and shows the dialog. onClick sets the order's channel for the chosen row, hands the order
 * to a new RechargePage through bindOrder and closes this dialog. The close button also passes the
 * order on, with its channel unchanged. The row and button fields are filled by createView and
 * compared by reference in onClick.
 */
package com.calvora.sdk.context.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.calvora.sdk.context.order.PayOrder;
import com.calvora.sdk.context.util.DensityUtil;
import com.calvora.sdk.context.util.ResourceUtil;
import com.calvora.sdk.context.util.ViewFactory;

/**
 * 充值中心主窗口
 *
 */
public class OtherPayHelper extends SimpleDialog implements OnClickListener {

	/**
	 * 选择支付宝充值按钮
	 */
	private RelativeLayout alipayOption;
	/**
	 * 选择微信充值按钮
	 */
	private RelativeLayout wechatOption;	
	/**
	 * 关闭对话框按钮
	 */
	private Button closeButton;
	/**
	 * 充值订单信息
	 */
    protected PayOrder order;

    public OtherPayHelper(Activity activity) {
        super(OtherPayHelper.class.getSimpleName(), activity, true);
        // These fields are only assigned in createView and have no initializers, so these calls
        // rely on the superclass constructor having built the view. Otherwise they would throw
        // NullPointerException.
        alipayOption.setOnClickListener(this);
        wechatOption.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    /**
     * The order must be set here before any row is clicked, because onClick writes to it without a
     * null check.
     */
    public void open(PayOrder order) {//打开充值窗口
        this.order = order;
        super.show();
    }

	@SuppressLint("NewApi")
    @Override
    protected View createView() {//界面构建
        LinearLayout root = ViewFactory.createLinearLayout(activity, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, LinearLayout.VERTICAL, false);
        RelativeLayout layDialogTitle = ViewFactory.createRelativeLayout(activity, 0);//充值中心标题
        layDialogTitle.setBackgroundColor(0xFFECECEC);
        TextView txtPayTitle = new TextView(activity);
        txtPayTitle.setTextColor(Color.BLACK);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, (int) DensityUtil.dpToPx(activity, 45));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        txtPayTitle.setLayoutParams(params);
        txtPayTitle.setText("充值中心");
        txtPayTitle.setTextSize(18);
        txtPayTitle.setGravity(Gravity.CENTER);
        layDialogTitle.addView(txtPayTitle);
        
        // Kept in a field so that onClick can recognise it by reference.
        closeButton = new Button(activity);//创建按钮
        int btnSize = (int) DensityUtil.dpToPx(activity, 20);//设置按钮大小
        LayoutParams imageButtonParams = new LayoutParams(btnSize, btnSize);
        imageButtonParams.topMargin = (int) DensityUtil.dpToPx(activity, 10);
        imageButtonParams.rightMargin = (int) DensityUtil.dpToPx(activity, 10);
        imageButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        imageButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);//设置按钮位置
        closeButton.setLayoutParams(imageButtonParams);
        
        ResourceUtil.setImageByName(closeButton, activity, "right_close");
        
        layDialogTitle.addView(closeButton);
        root.addView(layDialogTitle);

        // Every row here is 45dp high.
        RelativeLayout payTypeRow = ViewFactory.createRelativeLayout(activity, LayoutParams.MATCH_PARENT, (int) DensityUtil.dpToPx(activity, 45));
        
        TextView txtPayType = new TextView(activity);//选择充值方式标题
        txtPayType.setTextColor(Color.BLACK);
        LayoutParams payTypeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        payTypeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        payTypeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        payTypeParams.leftMargin = (int) DensityUtil.dpToPx(activity, 10);
        txtPayType.setLayoutParams(payTypeParams);
        txtPayType.setText("选择充值方式");
        txtPayType.setTextSize(18);
        txtPayType.getPaint().setFakeBoldText(true);
        txtPayType.setGravity(Gravity.CENTER);
        payTypeRow.addView(txtPayType);
        root.addView(payTypeRow);

        // Dividers separate the header from the two options and close off the list.
        root.addView(ViewFactory.createDivider(activity));
        
        
        // The row layout, not the text inside it, is the clickable view stored in the field; the
        // constructor attaches its listener.
        alipayOption = ViewFactory.createRelativeLayout(activity, LayoutParams.MATCH_PARENT, (int) DensityUtil.dpToPx(activity, 45));
        
        TextView txtThirdPay = new TextView(activity);
        txtThirdPay.setTextColor(Color.BLACK);
        LayoutParams alipayParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        alipayParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        alipayParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        alipayParams.leftMargin = (int) DensityUtil.dpToPx(activity, 10);
        txtThirdPay.setLayoutParams(alipayParams);
        txtThirdPay.setText("支付宝");
        txtThirdPay.setTextSize(18);
        alipayOption.addView(txtThirdPay);
        txtThirdPay.setGravity(Gravity.CENTER);
        root.addView(alipayOption);
        
        root.addView(ViewFactory.createDivider(activity));
        
        wechatOption = ViewFactory.createRelativeLayout(activity, LayoutParams.MATCH_PARENT, (int) DensityUtil.dpToPx(activity, 45));
        
        TextView txtThirdPayV = new TextView(activity);
        txtThirdPayV.setTextColor(Color.BLACK);
        LayoutParams wechatParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        wechatParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        wechatParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        wechatParams.leftMargin = (int) DensityUtil.dpToPx(activity, 10);
        txtThirdPayV.setLayoutParams(wechatParams);
        txtThirdPayV.setText("微信");
        txtThirdPayV.setTextSize(18);
        wechatOption.addView(txtThirdPayV);
        txtThirdPayV.setGravity(Gravity.CENTER);
        root.addView(wechatOption);
        
        root.addView(ViewFactory.createDivider(activity));
        
        
        
        // Added empty; nothing is placed in this horizontal row.
        LinearLayout linearLayout = ViewFactory.createLinearLayout(activity, LinearLayout.HORIZONTAL, true, false);
        root.addView(linearLayout);
        return root;
        
    }

    @Override
	public void onClick(View v) {//点击监听
		// Channel 1 goes with the Alipay row and 2 with the WeChat row. The value is written into
		// the PayOrder object passed to open, so the caller's order changes too. Clicks on any
		// other view do nothing.
		if(v == alipayOption){
			  RechargePage recharge = new RechargePage(activity);
		      this.order.channel = 1;
              recharge.bindOrder(this.order);
				dismiss();
		}else if(v == wechatOption){
			this.order.channel = 2;
			RechargePage recharge = new RechargePage(activity);
            recharge.bindOrder(this.order);
			dismiss();
		}
		else if(v==closeButton){
			dismiss();
			RechargePage recharge = new RechargePage(activity);
            recharge.bindOrder(this.order);
		}
	}
    

}
