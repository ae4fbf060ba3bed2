package com.calvora.sdk.context.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.json.JSONObject;

/**
 * Plain JSON post for HttpPostTask.
 */
public class HttpUtil2 {

	/**
	 * Any failure answers {"status":"false"}, so the caller never sees null.
	 */
	public static JSONObject postForJson(String url, Map<String, String> params) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = connection.getOutputStream();
			out.write(new JSONObject(params).toString().getBytes("UTF-8"));
			out.close();
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			for (int n; (n = in.read(buffer)) != -1; ) {
				body.write(buffer, 0, n);
			}
			in.close();
			return new JSONObject(new String(body.toByteArray(), "UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
			return new JSONObject(java.util.Collections.singletonMap("status", "false"));
		}
	}
}
