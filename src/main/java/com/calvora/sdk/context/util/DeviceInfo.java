/*
 * initialize fills static fields that the getters then return unchanged: manifest meta-data from
 * the application info, the package name, and a device id kept in the SDK preference file. It must
 * run before any getter, which otherwise returns null. The device id is made once per install and
 * read back on later launches, so it survives restarts but not clearing the app's data.
 */
package com.calvora.sdk.context.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.calvora.sdk.context.config.AppConfig;

import java.util.UUID;

/**
 * What the SDK knows of the app and device: the manifest's meta-data (uwan_appId, uwan_appCode,
 * uwan_channelId, uwan_channelName), the package and a device id kept in the SDK's preferences.
 */
public class DeviceInfo {
	private static String appId;
	private static String appCode;
	private static String channelId;
	private static String channelName;
	private static String packageName;
	private static String deviceUuid;

	/**
	 * Missing meta-data leaves the value null, which SdkController.init refuses for the app id and
	 * code. The app code is the AES key of every request, so it must be 16, 24 or 32 characters.
	 */
	public static void initialize(Activity activity) {
		packageName = activity.getPackageName();
		// If looking up the application info fails, the meta-data fields stay as they were (null
		// on a first call); the device id is still set below.
		try {
			Bundle meta = activity.getPackageManager().getApplicationInfo(packageName,
					PackageManager.GET_META_DATA).metaData;
			appId = metaValue(meta, "uwan_appId");
			appCode = metaValue(meta, "uwan_appCode");
			channelId = metaValue(meta, "uwan_channelId");
			channelName = metaValue(meta, "uwan_channelName");
		} catch (Exception e) {
			e.printStackTrace();
		}
		SharedPreferences prefs = activity.getSharedPreferences(AppConfig.CONFIG_PREF_NAME, Context.MODE_PRIVATE);
		deviceUuid = prefs.getString("device_uuid", null);
		// commit writes synchronously, so the id is on disk before initialize returns and a later
		// launch reads the same one.
		if (deviceUuid == null) {
			deviceUuid = UUID.randomUUID().toString();
			prefs.edit().putString("device_uuid", deviceUuid).commit();
		}
	}

	// Numeric meta-data values arrive as Integer, so every value is read as text.
	private static String metaValue(Bundle meta, String key) {
		// metaData is null when the manifest has no meta-data at all, and then every value comes
		// back null.
		Object value = meta == null ? null : meta.get(key);
		// An integer value in the manifest becomes its decimal text.
		return value == null ? null : String.valueOf(value);
	}

	public static String getAppId() {
		return appId;
	}

	public static String getAppCode() {
		return appCode;
	}

	public static String getChannelId() {
		return channelId;
	}

	public static String getChannelName() {
		return channelName;
	}

	public static String getPackageName() {
		return packageName;
	}

	public static String getDeviceUuid() {
		return deviceUuid;
	}

	public static String getSdkVersion() {
		return AppConfig.SDK_VERSION;
	}
}
