/*
 * Builds and posts the trade request for an order, and chooses how a payment starts.
 * buildTradeRequest combines the stored suid and token from PrefsStore with app, channel, device
 * and order fields, posts them with HttpUtil.post and returns its JSON reply. startPay checks that
 * WeChat is installed when the channel is 2, then hands the order to PayManager.
 */
package com.calvora.sdk.context.payment;

import android.app.Activity;
import android.util.Log;

import com.calvora.sdk.context.account.LoginInfo;
import com.calvora.sdk.context.config.AppConfig;
import com.calvora.sdk.context.order.PayOrder;
import com.calvora.sdk.context.pay.NamedDialog;
import com.calvora.sdk.context.util.DeviceInfo;
import com.calvora.sdk.context.util.HttpUtil;
import com.calvora.sdk.context.util.PrefsStore;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PaymentRouter {
	public static JSONObject buildTradeRequest(int channel, PayOrder order) {
		// Both fall back to empty strings when nothing is stored, and the request is still sent.
		String accountId = PrefsStore.getString(LoginInfo.SUID, "");
		String verifyToken = PrefsStore.getString(LoginInfo.VERIFY_TOKEN, "");

		Map<String, Object> orderParams = new HashMap<String, Object>();
		orderParams.put("appid", AppConfig.appId);
		orderParams.put("openid", accountId);
		orderParams.put("token", verifyToken);
		// Passed through from the caller: WechatPayer always passes 2, PayManager passes
		// order.channel.
		orderParams.put("payChannel", channel);// 2(使用微信支付)
		orderParams.put("payScene", order.productId);
		orderParams.put("currencyType", 1);
		orderParams.put("channelId", DeviceInfo.getChannelId());
		orderParams.put("channelName", DeviceInfo.getChannelName());
		orderParams.put("serverId", order.serverId);
		orderParams.put("serverName", order.serverName);
		orderParams.put("roleId", order.roleId);
		orderParams.put("roleName", order.roleName);
		orderParams.put("roleLevel", order.roleLevel);
		orderParams.put("roleVipLevel", order.roleVipLevel);
		orderParams.put("total_fee", order.total_fee);
		orderParams.put("paymentId", order.paymentId);
		orderParams.put("paymentMeta", order.paymentMeta);
		orderParams.put("attach", order.attach);
		orderParams.put("outTradeNO", order.outTradeNo);
		orderParams.put("notifyUrl", order.notifyUrl);

		String urlPath = "https://auth.gamevendor.example/sdk/pay/trade/?v=2.0.2";
		// The reply may be null; both PayManager and WechatPayer check for that before reading it.
		return HttpUtil.post(urlPath, 82, orderParams);
	}

	/**
	 * Only channel 2 is checked; when WeChat is absent, the install prompt is shown and no payment
	 * starts.
	 */
	public static void startPay(Activity activity, NamedDialog dialog,
			PayOrder order) {
		if ((order.channel == 2) && (!WechatPayer.isWechatInstalled(activity))) {
			WechatPayer.promptWechatInstall(activity);
		} 
		else {
			Log.i("game.sdk.", "pay.start");
			payWithManager(activity, dialog, order);
		}
	}

	/**
	 * Skips startPay's package check, but WechatPayer.pay makes its own check through the SDK.
	 */
	public static void payWithWechatSdk(Activity activity, NamedDialog dialog,
			PayOrder order) {
		WechatPayer wxpay = new WechatPayer(activity, dialog);
		wxpay.pay(order);
	}

	public static void payWithManager(Activity activity, NamedDialog dialog,
			PayOrder order) {
		PayManager payManager = new PayManager(activity, dialog);
		payManager.startPay(order);
	}
}
