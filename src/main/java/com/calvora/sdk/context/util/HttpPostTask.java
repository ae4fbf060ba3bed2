/*
 * Posts a string map as JSON on an AsyncTask background thread, retrying until the reply has
 * status "true".
 */
package com.calvora.sdk.context.util;

import android.os.AsyncTask;

import java.util.Map;

/**
 * 在后台异步提交请求
 */
public class HttpPostTask extends AsyncTask<Map<String, String>, Integer, Boolean> {
	private String url;
	private int retryCount = 0;

	@Override
	protected Boolean doInBackground(Map<String, String>... params) {
		return request(params);
	}

	public HttpPostTask(String url) {
		super();
		this.url = url;
	}

	public static void post(String url, Map<String, String> params) {
		new HttpPostTask(url).execute(params);
	}

	protected Boolean request(Map<String, String>... params) {
		// Only the first map is sent. Each failed reply increments retryCount, and the loop breaks
		// when it reaches 3, so at most three posts are made. The method returns null whatever
		// happened.
		while (!(HttpUtil.postForJson(url, params[0]).optString("status", "")
				.equals("true"))) {
			retryCount++;
			if (retryCount == 3){
				break;
			}
		}
		return null;
	}


}
