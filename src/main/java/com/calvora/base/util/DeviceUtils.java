/*
 * Device and package queries: screen orientation, a root check that looks for an su binary, file
 * deletion, and the app's label and version name. The package lookups return an empty string when
 * the query throws. initSdk uses getAppVersion to fill the account's game version.
 */
package com.calvora.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import java.io.File;

public class DeviceUtils {

    // 判断手机是否横屏
    public static boolean isLandscape(Activity activity) {
        boolean result = false;
        Configuration cf = activity.getResources().getConfiguration();
        // Only portrait counts as not landscape; an undefined or square orientation also reports
        // true.
        if (cf.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            result = true;
            Log.i("info", "IsLANDSCAPE is true");
        } else if (cf.orientation == Configuration.ORIENTATION_PORTRAIT) {
            result = false;
            Log.i("info", "IsLANDSCAPE is false");
        } else {
            result = true;
            Log.i("info", "IsLANDSCAPE is true");
        }
        return result;
    }

    // 获取屏幕方向
    public static int getRequestedOrientation(Activity activity) {
        return activity.getRequestedOrientation();
    }

    // 删除指定文件
    public static void deleteFile(String name) {
        // A missing file is a no-op, and any exception is logged, not thrown.
        try {
            File file = new File(name);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            Log.e("info","DelFileToSDToSD is err,e == "+e);
        }
    }

    public static boolean isRooted() {
        // Returns true at the first of these five directories that holds a file named su, and
        // false if none does.
        String[] paths = {"/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/"};
        for (int i = 0; i < paths.length; i++) {
            try {
                File f = new File(paths[i] + "su");
                if (f != null && f.exists()) {
                    Log.i("info", paths[i] + "su" + ", is root");
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("info", paths[i] + "su");
            }
        }
        return false;
    }

    /**
     * 获取当前应用的名称
     */
    public static String getAppName(Context context) {
        String appName = "";
        try {
            // Any exception from the package lookup leaves the empty default, so callers get ""
            // rather than an error.
            appName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.loadLabel(context.getPackageManager()).toString();
        } catch (Exception e) {
        }
        return appName;
    }

    /**
     * 获取当前应用的版本号
     */
    public static String getAppVersion(Context context) {
        String appVer = "";
        try {
            appVer = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
        }
        return appVer;
    }
}
