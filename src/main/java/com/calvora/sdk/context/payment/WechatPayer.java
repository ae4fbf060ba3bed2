/*
 * Drives the WeChat SDK payment path. pay checks the app through the SDK, then WechatPayTask posts
 * a channel-2 trade request via PaymentRouter in the background and builds a PayReq from the
 * reply. On the main thread, the task registers the reply's app id, stores it and sends the
 * request. The request is kept in the task's field between the background step and
 * sendWechatRequest. The static helpers look up the WeChat package through PackageManager and show
 * a yes/no install prompt; PaymentRouter.startPay uses them too.
 */
package com.calvora.sdk.context.payment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.calvora.sdk.context.config.AppConfig;
import com.calvora.sdk.context.order.PayOrder;
import com.calvora.sdk.context.pay.NamedDialog;
import com.calvora.sdk.context.util.PrefsStore;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WechatPayer {
	private Activity activity;
	private NamedDialog dialog;
	private IWXAPI wxApi;

	public WechatPayer(Activity activity, NamedDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
		// Created with a null app id; the real id is registered only once a trade reply arrives.
		this.wxApi = WXAPIFactory.createWXAPI(activity, null);
	}

	/**
	 * getPackageInfo throws NameNotFoundException for an absent package, and the catch turns that
	 * into false.
	 */
	public static boolean isWechatInstalled(Activity activity) {
		boolean installed = false;
		try {
			PackageManager pm = activity.getPackageManager();

			PackageInfo weChatInfo = pm.getPackageInfo("com.tencent.mm", PackageManager.GET_SIGNATURES);
			installed = weChatInfo != null;
		} catch (Exception e) {

			e.printStackTrace();
		}
		return installed;
	}

	/**
	 * "Yes" runs DownloadClickListener for this activity; "No" just closes the dialog.
	 */
	public static void promptWechatInstall(Activity activity) {
		new AlertDialog.Builder(activity).setTitle("系统提示")
				.setMessage("您尚未安装最新版微信，是否前往下载安装?")
				.setPositiveButton("是", new DownloadClickListener(activity))

				.setNegativeButton("否", new NoOpClickListener()).show();
	}

	public void pay(PayOrder order) {
		if (!this.wxApi.isWXAppInstalled()) {
			promptWechatInstall(this.activity);
			return;
		}

		if (!this.wxApi.isWXAppSupportAPI()) {
		}

		// Zero-length array because the task ignores its params and reads its own order field.
		new WechatPayTask(order).execute(new Map[0]);
	}

	private class WechatPayTask extends AsyncTask<Map<String, String>, Void, Boolean> {

		private ProgressDialog progressDialog;
		private PayReq request;
		private PayOrder order;

		@Override
		protected Boolean doInBackground(Map<String, String>... params) {
			return fetchWechatRequest(params);
		}

		protected void onPreExecute() {
			this.progressDialog = ProgressDialog.show(
					WechatPayer.this.activity, "生成订单", "充值中...");
		}

		protected void onPostExecute(Boolean result) {
			onRequestReady(result);
		}

		/**
		 * Runs on the main thread. On true, it sends the request and then dismisses the caller's
		 * dialog; on false, it shows a toast and leaves that dialog open.
		 */
		protected void onRequestReady(Boolean result) {
			this.progressDialog.dismiss();
			if (result) {
				sendWechatRequest();
				if (WechatPayer.this.dialog != null)
					WechatPayer.this.dialog.dismiss();
			} else {
				Log.i("game.sdk.", "wxpay.error");
				Toast.makeText(WechatPayer.this.activity, "订单生成失败", Toast.LENGTH_LONG).show();
			}
		}

		/**
		 * Reached only when fetchWechatRequest returned true, which guarantees request was fully
		 * built. The app id is registered on the shared IWXAPI before sendReq.
		 */
		private void sendWechatRequest() {
			WechatPayer.this.wxApi.registerApp(this.request.appId);

			PrefsStore.putString("wx_app_id", this.request.appId);

			WechatPayer.this.wxApi.sendReq(this.request);

		}

		public WechatPayTask(PayOrder order) {
			this.order = order;
		}

		/**
		 * True only when the reply is non-null, status equals "true" in any case, and
		 * data.result_code equals "SUCCESS" exactly. A missing data object or any missing PayReq
		 * field throws JSONException, which is printed, and the result stays false.
		 */
		protected Boolean fetchWechatRequest(Map<String, String>... params) {
			int isPaySuccess = 0;

			JSONObject responseJson = PaymentRouter.buildTradeRequest(2,
					this.order);
			try {
				if (responseJson != null && !responseJson.isNull("status")
						&& responseJson.getString("status").equalsIgnoreCase(
								"true")) {
					JSONObject data = responseJson.getJSONObject("data");

					if ((!data.isNull("result_code"))
							&& (data.get("result_code").equals("SUCCESS"))) {
						this.request = new PayReq();
						this.request.appId = data.getString("appid");
						this.request.partnerId = data.getString("partnerid");
						this.request.prepayId = data.getString("prepayid");
						this.request.packageValue = data.getString("package");
						this.request.nonceStr = data.getString("noncestr");
						this.request.timeStamp = data.getString("timestamp");
						this.request.sign = data.getString("sign");
						if (AppConfig.isTestMode()) {
							Log.e("xxx", "req=" + this.request.appId
									+ "&partnerId=" + this.request.partnerId
									+ "&prepayId=" + this.request.prepayId
									+ "&packageValue="
									+ this.request.packageValue + "&nonceStr="
									+ this.request.nonceStr + "&timeStamp="
									+ this.request.timeStamp + "&sign="
									+ this.request.sign);
						}
						isPaySuccess = 1;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return Boolean.valueOf(isPaySuccess == 1);
		}
	}
}
