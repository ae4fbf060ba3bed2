/*
 * Small string checks and a timestamp formatter in local time.
 */
package com.calvora.base.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("SimpleDateFormat")
public class ValidateUtils {

    public static String currentTimestamp() {
        // A new formatter per call means no SimpleDateFormat, which keeps mutable state, is shared
        // across threads.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(new Date());
    }

    public static boolean isEmptyString(String str) {
        return str == null || "".equals(str);
    }

    //是否字母、数字和下划线的组合(a-z,A-Z,0-9,_)
    public static boolean isAlphanumeric(String str) {
        // The + needs at least one character, so "" is false; null input throws.
        return str.matches("[A-Za-z0-9_]+");
    }

    //判断是否是数字
    public static boolean isDigits(String str) {
        // The * also matches an empty string, so "" returns true, while "-1" and "1.5" return
        // false.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }

    public static boolean isEmail(String email) {
        if (isEmptyString(email))
            return false;
        if (email.matches("[\\w]+[\\w\\.\\_\\-]+@([\\w]+\\.){1,2}+[A-Za-z]+[A-Za-z]+"))
            return true;
        return false;
    }

    /**
     * @param str 需要查找的字符串
     *
     * @return 是否包含空格
     */
    public static boolean containsSpace(String str) {
        // Only the ASCII space counts; tabs and newlines do not.
        return str.indexOf(" ") > -1;
    }

    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

}
