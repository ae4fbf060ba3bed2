/*
 * Static entry points that forward account calls to the ChannelsManager singleton; sendRoleInfo
 * first records the role in SdkState.
 */
package com.calvora.base.facade;

import com.calvora.android.domain.GameDomainRole;
import com.calvora.base.channels.ChannelsManager;
import com.calvora.base.entry.SdkState;

public class ChannelFacade {

  /**
   * The manager's result is discarded, so this returns true even when no channel is loaded.
   */
  public static boolean login() {
    ChannelsManager.getInstance().login();
    return true;
  }

  public static void switchAccount() {
    ChannelsManager.getInstance().switchAccount();
  }

  public static void logout() {
    ChannelsManager.getInstance().logout();
  }

  /**
   * role must be non-null and SdkState.accountInfo must be set. The copy happens before
   * forwarding, so SdkState keeps the role even when no channel is loaded.
   */
  public static void sendRoleInfo(GameDomainRole role) {
    SdkState.roleType = role.type;
    SdkState.accountInfo.setServerName(role.serverName);
    SdkState.accountInfo.setServerId(role.serverId);
    SdkState.accountInfo.setRoleName(role.roleName);
    SdkState.accountInfo.setRoleId(role.roleId);
    SdkState.accountInfo.setRoleLevel(role.roleLevel);
    SdkState.accountInfo.setRoleVipLevel(role.roleVipLevel);

    ChannelsManager.getInstance().sendRoleInfo(role);
  }
}
