// Stand-in for the Umeng common SDK: records the key and channel it is given.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    /** The appkey and channel last given to init (null before). */
    public static String lastAppkey;
    public static String lastChannel;

    public static void setLogEnabled(boolean enabled) {
    }

    /**
     * Only records the values, where Umeng's init also starts its SDK.
     */
    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        lastAppkey = appkey;
        lastChannel = channel;
    }
}
