package com.calvora.sdk.context.config;

/**
 * 当前帐号的角色信息，切换帐号时清空
 *
 */
public class SessionState {
    static String account;
    static String serverName;
    static String serverId;
    static String roleId;
    static  String roleName;
    /**
     * The role is cleared only when both the old and new account are non-null and differ.
     * Setting the first account, or passing null, keeps the current role.
     */
    public static void setAccount(String newAccount) {
        boolean changed;
        if (newAccount == null || account == null || newAccount.equals(account)) {
            changed = false;
        } else {
            changed = true;
        }
        account = newAccount;
        if (changed) {
            saveRole(null, null, null,null);
        }
    }
    /**
     * Overwrites all four fields together, so any argument passed as null clears that field.
     */
    public static void saveRole(String newServerId, String newServerName,String newRoleId,String newRoleName) {
        serverId = newServerId;
        serverName = newServerName;
        roleId = newRoleId;
        roleName = newRoleName;
    }

    public static String getAccount() {
        return account;
    }

    public static String getServerId() {
        return serverId;
    }
    public static String getServerName() {
        return serverName;
    }

    public static String getRoleId() {
        return roleId;
    }

    public static String getRoleName() {
        return roleName;
    }

}
