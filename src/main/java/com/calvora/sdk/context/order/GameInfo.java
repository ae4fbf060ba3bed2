/*
 * Plain bean that carries app, user, token, server and role identifiers through getters and
 * setters. No field is validated or given a default, so each getter returns null until its setter
 * has run.
 */
package com.calvora.sdk.context.order;

public class GameInfo {
    // APP ID
    private String appId;

    private String userId;
    private String token;

    private String serverId;
    private String serverName;

    // 角色ID
    private String roleId;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }
}
