// Stand-in for the Umeng common SDK: returns the key last given to UMConfigure.init.
package com.umeng.commonsdk.utils;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

public class UMUtils {

    public static String getLastAppkey(Context context) {
        return UMConfigure.lastAppkey;
    }
}
