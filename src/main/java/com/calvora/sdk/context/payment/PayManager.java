/*
 * Turns a payment order into a started payment. PayTask shows a progress dialog, then calls
 * buildPayResult off the main thread. buildPayResult asks PaymentRouter for a trade and reads the
 * JSON reply into a PayResult. Back on the main thread, onPayResult either sends a WeChat SDK
 * PayReq or opens an H5 page. The activity and optional NamedDialog belong to the outer instance
 * and are read by the inner task; the NamedDialog is dismissed only on success.
 */
package com.calvora.sdk.context.payment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.calvora.sdk.context.config.AppConfig;
import com.calvora.sdk.context.order.PayOrder;
import com.calvora.sdk.context.pay.BrowserLauncher;
import com.calvora.sdk.context.pay.NamedDialog;
import com.calvora.sdk.context.pay.WechatPayPage;
import com.calvora.sdk.context.util.JsonUtil;
import com.calvora.sdk.context.util.LogUtil;
import com.calvora.sdk.context.util.PrefsStore;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PayManager {
	private final Activity activity;
	private final NamedDialog dialog;

	public PayManager(Activity activity, NamedDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	/**
	 * Each call creates a new AsyncTask; execute must run on the main thread, which also lets
	 * onPreExecute show the dialog.
	 */
	public void startPay(PayOrder order) {
		new PayTask(order).execute();
	}

	/**
	 * Runs on the background thread. Success needs status "true", a non-null data object and
	 * tradeReady equal to "success" in any case. useH5 then picks the SDK route or the url/html
	 * route. A null reply, any other reply or any exception gives success false.
	 */
	private PayResult buildPayResult(PayOrder order) {
		PayResult payResult = new PayResult();

		JSONObject responseJson = PaymentRouter
				.buildTradeRequest(order.channel, order);

		if (responseJson == null) {
			payResult.success = false;
			return payResult;
		}

		LogUtil.log("string ", responseJson.toString());
		try {
			String status = JsonUtil.optString(responseJson, "status");
			if ((status.equals("true")) && (!responseJson.isNull("data"))) {
				JSONObject data = responseJson.getJSONObject("data");

				if (!"success".equalsIgnoreCase(JsonUtil.optString(data,
						"tradeReady"))) {
					payResult.success = false;
					return payResult;
				}
				boolean useH5 =JsonUtil.optBoolean(data, "useH5");
				LogUtil.logLocal("h5" + useH5);

				// useWechatSdk is set for every channel, but the map is filled, and onPayResult
				// sends a request, only when the channel is 2.
				if (!useH5) {

					Map<String, String> wechatParams = new HashMap<String, String>();
					if (order.channel == 2) {
						wechatParams.put("appid", JsonUtil.optString(data,"appid"));
						wechatParams.put("partnerid", JsonUtil.optString(data,"partnerid"));
						wechatParams.put("prepayid", JsonUtil.optString(data,"prepayid"));
						wechatParams.put("package", JsonUtil.optString(data,"package"));
						wechatParams.put("noncestr", JsonUtil.optString(data,"noncestr"));
						wechatParams.put("timestamp", JsonUtil.optString(data,"timestamp"));
						wechatParams.put("sign", JsonUtil.optString(data,"sign"));
					}
					payResult.useWechatSdk = true;
					payResult.wechatParams = wechatParams;
					payResult.success = true;
					return payResult;
				}

				String h5Content = JsonUtil.optString(data,"html");
				String url = JsonUtil.optString(data,"url");
				LogUtil.log("html", h5Content);
				LogUtil.log("url", url);
				payResult.url = url;
				payResult.html = h5Content;
				payResult.success = true;
				return payResult;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		payResult.success = false;
		return payResult;
	}

	/**
	 * Inner, non-static task, so it reads the outer activity and dialog directly.
	 */
	class PayTask extends AsyncTask<Void, Void, PayResult> {
		private ProgressDialog progressDialog;
		private PayOrder order;

		public PayTask(PayOrder order) {
			this.order = order;
		}

		@Override
		protected PayResult doInBackground(Void... params) {
			return fetchPayResult(params);
		}

		protected void onPreExecute() {
			this.progressDialog = ProgressDialog.show(PayManager.this.activity,
					"生成订单", "充值中...");
		}

		protected void onPostExecute(PayResult result) {
			onPayResult(result);
		}

		/**
		 * Runs on the main thread after doInBackground. It always dismisses the progress dialog
		 * first. On success it routes by useWechatSdk; on failure it shows a toast. Exceptions
		 * during routing are only printed.
		 */
		protected void onPayResult(PayResult result) {
			this.progressDialog.dismiss();
			Log.i("game.sdk.", "pay.state." + result.success);
			if (result.success) {
				try {
					if (PayManager.this.dialog != null) {
						PayManager.this.dialog.dismiss();
					}
					if (result.useWechatSdk) {
						Map<String, String> params;
						if (this.order.channel == 2) {
							params = result.wechatParams;

							PayReq req = new PayReq();
							req.appId = params.get("appid");
							req.partnerId = params.get("partnerid");
							req.prepayId = params.get("prepayid");
							req.packageValue = params.get("package");
							req.nonceStr = params.get("noncestr");
							req.timeStamp = params.get("timestamp");
							req.sign = params.get("sign");
							if (AppConfig.isTestMode()) {
								Log.e("game.sdk.job", "req=" + req.appId + "&partnerId="
										+ req.partnerId + "&prepayId="
										+ req.prepayId + "&packageValue="
										+ req.packageValue + "&nonceStr="
										+ req.nonceStr + "&timeStamp="
										+ req.timeStamp + "&sign=" + req.sign);
							}

							// Stored under the same key that WechatPayer writes.
							PrefsStore.putString("wx_app_id", req.appId);

							// A new IWXAPI is created for each payment, using the app id from the
							// reply, with signature checking off.
							WXAPIFactory.createWXAPI(
									PayManager.this.activity, req.appId, false)
									.sendReq(req);

							Log.i("game.sdk.", "pay.app.sendReq");
						}
					} else {
						LogUtil.logLocal("jump");
						// Channel 1 goes to BrowserLauncher and any other channel to
						// WechatPayPage; both receive the url and the html.
						if (this.order.channel == 1) {
							BrowserLauncher browser = new BrowserLauncher(
									PayManager.this.activity);
							browser.loadUrl(result.url, result.html);
						} else {
							WechatPayPage payPage = new WechatPayPage(PayManager.this.activity);
							payPage.loadContent(
											result.url, result.html);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(PayManager.this.activity, "下单失败，请稍后重试！", Toast.LENGTH_LONG)
						.show();
				LogUtil.logForce("trade", "trade fail");
			}
		}

		/**
		 * The background step delegates to the outer method with this task's order; params is
		 * unused.
		 */
		protected PayResult fetchPayResult(Void... params) {
			return PayManager.this.buildPayResult(this.order);
		}

	}
}
