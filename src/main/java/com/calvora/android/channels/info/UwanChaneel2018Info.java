/*
 * Holds fixed strings naming the UwanChannel2018 class, its package and channel version "1.0",
 * each returned unchanged by a getter.
 */
package com.calvora.android.channels.info;

public class UwanChaneel2018Info {
    private final static String ClassName = "UwanChannel2018";
    private final static String PackageName = "com.calvora.android.channels.uwan";
    public final static String CHANNELS_VER = "1.0";


    public String getChannelsVer(){
        return CHANNELS_VER;
    }

    public String getClassName() {
        return ClassName;
    }
    public String getPackageName() {
        return PackageName;
    }


}
