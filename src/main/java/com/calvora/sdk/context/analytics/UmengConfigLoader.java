/*
 * Fetches analytics settings from the server off the main thread and starts analytics with them.
 * loadUmengConfig runs an AsyncTask whose background step posts the app id and collected stat
 * info, and whose result step, on the UI thread, calls UmengAnalytics.init with the returned key
 * when the server turns analytics on.
 */
package com.calvora.sdk.context.analytics;

import android.app.Activity;
import android.os.AsyncTask;

import com.calvora.sdk.context.config.AppConfig;
import com.calvora.sdk.context.util.HttpUtil;
import com.calvora.sdk.context.util.JsonUtil;
import com.calvora.sdk.context.util.LogUtil;
import com.calvora.sdk.context.util.StatPayload;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UmengConfigLoader {

	public static void loadUmengConfig(Activity activity) {
		ConfigFetchTask task = new ConfigFetchTask(activity);
		task.execute();
	}

	public static class ConfigFetchTask extends AsyncTask<Void, Void, UmengConfig> {
		
		private Activity activity;

		public ConfigFetchTask(Activity activity) {
			this.activity = activity;
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected UmengConfig doInBackground(Void... args) {
			return fetchConfig(args);
		}

		@Override
		protected void onPostExecute(UmengConfig result) {
			applyConfig(result);
		}

		/**
		 * 根据配置启动友盟统计
		 *
		 */
		protected void applyConfig(UmengConfig config) {
			// A null result after both tries, or umengOn false, leaves analytics uninitialized.
			if (config != null) {
				LogUtil.logForce("system.load", (config != null));
				LogUtil.logForce("system.load", config.getUmengSecret());
				if (config.isUmengOn()) {
					// The umengSecret value is passed as the app key.
					UmengAnalytics.getInstance().init(activity, config.getUmengSecret());

					LogUtil.logForce("log", "start umeng");
				}
			}
		}

		/**
		 * Makes at most two requests; the second runs only if the first yields null.
		 */
		protected UmengConfig fetchConfig(Void... args) {

			UmengConfig result = requestConfig();
			if (result == null) {
				result = requestConfig();
			}
			return result;
		}

		/**
		 * Returns null on a false status or on any exception, such as a missing data object.
		 */
		private UmengConfig requestConfig() {
			UmengConfig config = null;
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("appid", AppConfig.appId);
			params.put("stat", StatPayload.collectExtraInfo());
			JSONObject response = HttpUtil.post(AppConfig.PAY_TRADE_URL, 33, params);
			try {
				if (JsonUtil.optBoolean(response, "status") ) {
					JSONObject data = response.getJSONObject("data");
					UmengConfig loaded = new UmengConfig();
					loaded.setUmengOn(JsonUtil.optBoolean(data, "umengOn"));
					loaded.setUmengSecret(JsonUtil.optString(data, "umengSecret"));
					config = loaded;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return config;
		}
	}
}
