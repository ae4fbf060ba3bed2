/*
 * Holds the player's account and role details for the SDK. When a ChannelInfo is attached, the
 * getters for user id, user name, token, role id, server id and role name read from it and ignore
 * the locally set values. With none attached, they return the fields. Game id and game version are
 * always read from the local fields. clear resets only the local identity fields, so attached
 * channel values still win afterwards.
 */
package com.calvora.base.account;

import com.calvora.base.callback.ChannelInfo;

public class AccountInfo {
    private String userName;
    private String gameId;
    private String userId;
    private String roleId;
    private String token;
    private String serverId;
    private String roleName;
    private String gameVersion;
    private String serverName;
    private String roleLevel;
    private String roleVipLevel;
    /**
     * Null until setChannelInfo is called; setting it back to null switches every delegating
     * getter back to the local fields.
     */
    private ChannelInfo channelInfo = null;

    public String getUserId() {
        return channelInfo != null ? channelInfo.getUserId() : this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return channelInfo != null ? channelInfo.getUserName() : this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getToken() {
        return channelInfo != null ? channelInfo.getToken() : this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRoleId() {
        return channelInfo != null ? channelInfo.getRoleId() : this.roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getServerId() {
        return channelInfo != null ? channelInfo.getServerId() : this.serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getRoleName() {
        return channelInfo != null ? channelInfo.getRoleName() : this.roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getGameVersion() {
        return this.gameVersion;
    }

    public String getGameId() {
        return this.gameId;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleVipLevel(String roleVipLevel) {
        this.roleVipLevel = roleVipLevel;
    }

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }

    public void setChannelInfo(ChannelInfo channelInfo) {
        this.channelInfo = channelInfo;
    }

    /**
     * Sets the six identity fields to empty strings rather than null, so with no channel attached
     * those getters return "" afterwards; game id, version, server name and role levels are kept.
     */
    public void clear(){
        this.userName = "";
        this.userId = "";
        this.roleId = "";
        this.token = "";
        this.serverId = "";
        this.roleName = "";
    }
}
