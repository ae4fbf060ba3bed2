package com.calvora.sdk.context.config;

/**
 * 当前帐号的登录凭据，切换帐号时清空
 *
 */
public class SessionState {
    static String account;
    static String accessToken;
    static String userId;
    static String refreshToken;
    static  String sessionId;
    /**
     * Credentials are cleared only when both the old and new account are non-null and differ.
     * Setting the first account, or passing null, keeps the current tokens.
     */
    public static void setAccount(String account2) {
        boolean changed;
        if (account2 == null || account == null || account2.equals(account)) {
            changed = false;
        } else {
            changed = true;
        }
        account = account2;
        if (changed) {
            saveCredentials(null, null, null,null);
        }
    }
    /**
     * Overwrites all four fields together, so any argument passed as null clears that field.
     */
    public static void saveCredentials(String userId2, String accessToken2,String refreshToken2,String sessionId2) {
        userId = userId2;
        accessToken = accessToken2;
        refreshToken = refreshToken2;
        sessionId = sessionId2;
    }

    public static String getAccount() {
        return account;
    }

    public static String getUserId() {
        return userId;
    }
    public static String getAccessToken() {
        return accessToken;
    }

    public static String getRefreshToken() {
        return refreshToken;
    }

    public static String getSessionId() {
        return sessionId;
    }

}
