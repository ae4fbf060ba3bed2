package com.calvora.sdk.context.application;

public class SessionInfo {

    public int loginType;
    public int sdkType;
    public int platform;
    public String gameName;
    public boolean reported;
    public String uid;
    public String nickname;
    public String token;

    public SessionInfo() {
        uid = "";
        token = "";
        nickname = "";
    }
}
