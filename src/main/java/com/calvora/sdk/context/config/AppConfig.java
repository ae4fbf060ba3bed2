/*
 * Holds SDK-wide constants: server endpoints, the SDK version, a log tag, numeric error codes with
 * their user-facing messages, URL schemes and fixed feature flags. Only appId and loggingEnabled
 * are mutable. getErrorMessage maps a code, given as a string, to its message.
 */
package com.calvora.sdk.context.config;

import java.util.HashMap;
import java.util.Map;

public class AppConfig {

    public static final String APP_SECRET = "YOUR_APP_SECRET";

    public static final String BASE_URL = "https://auth.vendor.example/sdk/";

    /**
     * SDK_VERSION is declared below, but as a compile-time constant it is inlined here, so the URL
     * ends in ?v= and the version rather than null.
     */
    public static final String USER_API_URL = AppConfig.BASE_URL+"user/?v="+AppConfig.SDK_VERSION;

    /**
     * UmengConfigLoader posts its config request to this URL.
     */
    public static final String PAY_TRADE_URL = BASE_URL+"pay/trade/?v="+AppConfig.SDK_VERSION;

    public static final String UCENTER_URL = AppConfig.BASE_URL+"ucenter/";

    public static final String SUPPORT_PHONE = "\u5ba2\u670d\u7535\u8bdd:020-55501234";

    public static final String SDK_VERSION = "2.0.2";

    public static final String AGREEMENT_URL = "https://www.vendor.example/xieyi.html";

    /**
     * Empty until set at runtime; UmengConfigLoader sends it as appid.
     */
    public static String appId = "";

    @Deprecated
    public static boolean loggingEnabled = false;

    public static final String LOG_TAG = "game.sdk.";

    /**
     * Only 500 and 404 have messages; 300 falls to the default.
     */
    public static final int HTTP_MULTIPLE_CHOICES = 300;
    public static final int HTTP_SERVER_ERROR = 500;
    public static final int HTTP_NOT_FOUND = 404;


    /**
     * Local error codes from 10000 up, each with a message keyed by its decimal string.
     */
    public static final int ERROR_JSON_PARSE = 10000;
    public static final int ERROR_ENCODING = 10001;
    public static final int ERROR_SYSTEM = 10002;
    public static final int ERROR_CLIENT_PROTOCOL = 10003;

    public static final int ERROR_USERNAME_LENGTH = 10004;
    public static final int ERROR_USERNAME_EMPTY = 10005;
    public static final int ERROR_PASSWORD_EMPTY = 10006;

    /**
     * Keys are decimal strings; the negative codes map either to text or to their own code string,
     * e.g. -40005 to -40005.
     */
    private static final Map<String, String> ERROR_MESSAGES = new HashMap<String, String>();

    static {
        ERROR_MESSAGES.put("500", "网络错误");
        ERROR_MESSAGES.put("404", "地址不存在");

        ERROR_MESSAGES.put("10000", "JSON解析错误");
        ERROR_MESSAGES.put("10001", "编码错误");
        ERROR_MESSAGES.put("10002", "系统错误");
        ERROR_MESSAGES.put("10003", "客户端协议错误");
        ERROR_MESSAGES.put("10004", "用户名必须是:3-20个字符");
        ERROR_MESSAGES.put("10005", "请填写用户名");
        ERROR_MESSAGES.put("10006", "请填写密码");

        ERROR_MESSAGES.put("-40001", "帐号为空");
        ERROR_MESSAGES.put("-40002", "密码为空");
        ERROR_MESSAGES.put("-40003", "密码不正确");
        ERROR_MESSAGES.put("-40004", "不存在用户");
        ERROR_MESSAGES.put("-40005", "-40005");
        ERROR_MESSAGES.put("-40006", "-40006");
        ERROR_MESSAGES.put("-40007", "-40007");
        ERROR_MESSAGES.put("-40008", "-40008");
        ERROR_MESSAGES.put("-40009", "60s内不能重复发送短信验证码");
        ERROR_MESSAGES.put("-40010", "获取验证码失败");
        ERROR_MESSAGES.put("-40011", "短信验证码为空");
        ERROR_MESSAGES.put("-40012", "短信验证码不正确");
        ERROR_MESSAGES.put("-40013", "-40013");
        ERROR_MESSAGES.put("-40014", "已经绑定过");
        ERROR_MESSAGES.put("-40015", "绑定失败");
        ERROR_MESSAGES.put("-40016", "-40016");
        ERROR_MESSAGES.put("-40017", "-40017");
        ERROR_MESSAGES.put("-40018", "帐号没有绑定手机号码");
        ERROR_MESSAGES.put("-40019", "-40019");
        ERROR_MESSAGES.put("-40020", "验证码有效期10分钟已过期");
        ERROR_MESSAGES.put("-40021", "-40021");
        ERROR_MESSAGES.put("-40022", "-40022");
        ERROR_MESSAGES.put("-40023", "-40023");
        ERROR_MESSAGES.put("-40024", "帐号已经存在");
        ERROR_MESSAGES.put("-40025", "没有绑定手机号码");
        ERROR_MESSAGES.put("-40026", "-40026");
    }

    /**
     * Null or unknown codes give -50000; e.g. "404" gives its message and "300" gives -50000, so
     * callers must pass the code as a string.
     */
    public static String getErrorMessage(String errorCode) {
        return ERROR_MESSAGES.containsKey(errorCode) ? ERROR_MESSAGES
                .get(errorCode) : "-50000";
    }
    // 配置 sp文件名称
    public static final String CONFIG_PREF_NAME = "com_calvora_sdk_config";


    /**
     * These four use the gamesdk scheme; the gotogame and logout schemes below differ.
     */
    public static final String SCHEME_USER_CHOOSE = "gamesdk://userchoose";

    public static final String SCHEME_USER_UPGRADE = "gamesdk://userupgrade";

    public static final String SCHEME_JUMP_ON_ERROR = "gamesdk://jumponerror";

    public static final String SCHEME_LOGIN_EXPIRE = "gamesdk://loginExpire";

    // gotogame使用
    public static final String SCHEME_GOTO_GAME = "uwansdk://gotogame";

    // logout使用
    public static final String SCHEME_LOGOUT = "ssjjsdkto://logout";

    /**
     * 是否是测试模式
     *
     */
    public static boolean isTestMode() {
        // Fixed false, so test-only branches never run.
        return false;
    }

    /**
     * All four flags are compile-time true constants, so checks on them are folded by the
     * compiler.
     */
    public static final boolean FEATURE_ENABLED = true;

    public static final boolean FEATURE_VISIBLE = true;

    public static final boolean FEATURE_ACTIVE = true;

    public static final boolean FEATURE_ALLOWED = true;
}
