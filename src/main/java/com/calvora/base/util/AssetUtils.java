/*
 * Helpers for reading text from the app's assets and for small byte and string operations.
 * readCfgValue reads the uwan.cfg asset through readAssetFile, parses it as a properties file and
 * returns one entry's value. Asset access goes through SdkState.activity, so that must be set
 * first.
 */
package com.calvora.base.util;

import android.util.Log;

import com.calvora.base.entry.SdkState;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class AssetUtils {

    /**
     * Flips every bit of each byte, so 0x0F becomes 0xF0, and applying it twice restores the
     * input; null or empty input returns null.
     */
    public static byte[] invertBytes(byte[] bytes) {
        byte[] result = null;
        if (bytes != null && bytes.length > 0) {
            result = new byte[bytes.length];
            for (int i = 0; i < bytes.length; i++) {
                result[i] = (byte) (~bytes[i]);
            }
        }
        return result;
    }

    //從字符串中取得兩者間的子串，begin字符串不能為null，end為null時取到結尾
    public static String substringBetween(String str, String begin,String end) {
        String result = null;
        int length = begin.length();
        // The start index is moved past begin, so for "a[b]c" with "[" and "]" the result is "b".
        // An exception from substring is printed and null is returned.
        int start = str.indexOf(begin) + length;
        try {
            if (end != null) {
                int endIndex = str.indexOf(end, start);
                result = str.substring(start, endIndex);
            } else {
                result = str.substring(start);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    // 从assets目录下读取某文件内容
    public static String readAssetFile(String fileName) {
        try (InputStream is = SdkState.activity.getAssets().open(fileName)) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[64];
            int count;
            int totallen = 0;
            // Reads in 64-byte chunks until end of stream; an empty asset or an IO error yields
            // null rather than an empty string.
            while ((count = is.read(buffer)) > -1) {
                baos.write(buffer, 0, count);
                totallen += count;
            }
            if (totallen > 0) {
                return new String(baos.toByteArray(), "UTF-8");
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("info", "getFile_Assets is error, e == " + e);
        }
        return null;
    }

    /**
     * 读取cfg文件的value值
     *
     * @param channelName 标识名称
     *
     * @return value值
     */
    public static String readCfgValue(String channelName) {
        String cfgContent = readAssetFile("uwan.cfg");
        String channelId = null;
        if (cfgContent != null) {
            Properties cfg = new Properties();
            try {
                ByteArrayInputStream is = new ByteArrayInputStream(cfgContent.getBytes());
                cfg.load(is);

                String codedId = cfg.getProperty(channelName);
                if (codedId == null) {
                    return channelId;
                }

                // 转码失败时返回原始值
                channelId = codedId;
                // Properties.load reads the stream as ISO-8859-1, turning each UTF-8 byte into one
                // char. Re-encoding as ISO-8859-1 gives those bytes back, and decoding them as
                // UTF-8 rebuilds non-ASCII text.
                channelId = new String(codedId.getBytes("ISO-8859-1"), "UTF-8");
            } catch (Exception e) {
                Log.e("info", "get_cfg_value is error, e == " + e);
            }
        }
        return channelId;
    }

}
