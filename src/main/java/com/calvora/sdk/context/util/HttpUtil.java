/*
 * Provides two ways of posting JSON. post wraps command data in a signed envelope: buildRequest
 * encrypts the data with AesCrypto under the device app code, signs it with Md5Util and sends it
 * through postJson over Apache HttpClient. post then parses the reply or builds a failure object
 * with status false and a code. postForJson sends a plain map over HttpURLConnection for
 * HttpPostTask, and readStream collects the response body as UTF-8 for both paths.
 */
package com.calvora.sdk.context.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

import com.calvora.sdk.context.config.AppConfig;

/**
 * 游戏平台 网络连接请求
 */
public class HttpUtil {

	/**
	 * 构建请求并获取JsonObject格式返回
	 */
	public static JSONObject post(String url, int command,
			Map<String, Object> data) {
		try {
			String req = buildRequest(url, command, data);
			LogUtil.logLocal(command);
			LogUtil.logLocal(url);
			// buildRequest yields null when postJson caught an exception, and that case becomes
			// code 500. The lenient org.json parser accepts the single-quoted JSON.
			if (req == null) {
				return new JSONObject("{'status':'false','code':'500'}");
			} else {
				LogUtil.logLocal(req.toString());
				return new JSONObject(req);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Reached when building the request or parsing the reply throws, for example on a body
			// that is not JSON. Code 10000 marks that case.
			try {
				return new JSONObject("{'status':'false','code':'10000'}");
			} catch (JSONException e1) {
				e1.fillInStackTrace();
			}
		}
		return null;
	}

	private static String buildRequest(String url, int command,
			Map<String, Object> data) {
		String appId = AppConfig.appId;
		int time = TimeUtils.currentTimeSeconds();
		LogUtil.log("test.url",url);
		LogUtil.log("test.command",command);
		Map<String, Object> req = new HashMap<String, Object>();
		String dataEn = new JSONObject(data).toString();
		LogUtil.log("test",dataEn);
		dataEn = AesCrypto.encrypt(dataEn, DeviceInfo.getAppCode());
		LogUtil.log("test",dataEn);
		// The signature input is the app id, the command, the timestamp in seconds, the encrypted
		// data and a fixed trailing string.
		String sign = Md5Util.md5Of(appId, command, time, dataEn, "SIGN_SALT_PLACEHOLDER");
		// Envelope keys are single letters: d carries the ciphertext, t the timestamp in seconds,
		// s the signature, and f the result of StatPayload.collectExtraInfo.
		req.put("a", appId);
		req.put("c", command);
		req.put("d", dataEn);
		req.put("e", "sha1");
		req.put("t", time);
		req.put("o", 1);
		req.put("s", sign);
		req.put("f", StatPayload.collectExtraInfo());
		String requestBody = new JSONObject(req).toString();

		LogUtil.log("post.size",requestBody.length());
		String result = postJson(url, requestBody);
		LogUtil.logLocal(requestBody);
		return result;
	}
	
	private static HttpClient createHttpClient() {
		HttpParams params = new BasicHttpParams();

		// Allows ten seconds for connecting and ten seconds for waiting on data.
		HttpConnectionParams.setConnectionTimeout(params, 10000);
		HttpConnectionParams.setSoTimeout(params, 10000);

		return new DefaultHttpClient(params);
	}

	private static String postJson(String url, String json) {
		InputStream inputStream = null;
		String result = null;
		HttpClient httpClient = createHttpClient();
		try {
			StringEntity se = new StringEntity(json);
			HttpPost httpPost = new HttpPost(url);
			httpPost.setEntity(se);
			HttpResponse httpResponse = httpClient.execute(httpPost);
			int status = httpResponse.getStatusLine().getStatusCode();
			// Status 200 returns the raw body. A status equal to AppConfig.HTTP_NOT_FOUND gives
			// code 404. Any other status reads the body and then discards it, so 503 gives
			// {'status':'false','code':'503'}.
			if (status == HttpStatus.SC_OK) {
				inputStream = httpResponse.getEntity().getContent();
				result = readStream(inputStream);
			} else if (status == AppConfig.HTTP_NOT_FOUND) {
				result = "{'status':'false','code':'404'}";
			} else {
				inputStream = httpResponse.getEntity().getContent();
				result = readStream(inputStream);
				result = "{'status':'false','code':'" + status + "'}";
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception squish) {
				}
			}
			// A new client is created on every call, so its connection manager is shut down every
			// time. This also happens after an exception, which leaves result null.
			httpClient.getConnectionManager().shutdown();
		}
		return result;
	}

	private static String readStream(InputStream is) throws Exception {
		byte[] buff = new byte[1024];
		int length = -1;
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		// Bytes are collected first and decoded once, so a multi-byte UTF-8 character split across
		// two 1024-byte reads stays intact.
		while ((length = is.read(buff)) != -1) {
			outputStream.write(buff, 0, length);
		}
		return new String(outputStream.toByteArray(), "UTF-8");
	}

	/**
	 * Plain JSON post for HttpPostTask. Any failure answers {"status":"false"}, so the caller never
	 * sees null.
	 */
	public static JSONObject postForJson(String url, Map<String, String> params) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			// Enabling output makes HttpURLConnection send a POST.
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = connection.getOutputStream();
			out.write(new JSONObject(params).toString().getBytes("UTF-8"));
			out.close();
			// A status of 400 or above makes getInputStream throw. The exception lands in the
			// catch, which answers status false.
			InputStream in = connection.getInputStream();
			String body = readStream(in);
			in.close();
			return new JSONObject(body);
		} catch (Exception e) {
			e.printStackTrace();
			return new JSONObject(java.util.Collections.singletonMap("status", "false"));
		}
	}

}
