/*
 * Public-field holder for role and server details, which ChannelFacade copies into SdkState before
 * forwarding.
 */
package com.calvora.android.domain;

public class GameDomainRole {
	public String serverId;
	public String serverName;
	public String roleId;
	public String roleName;
	public String roleLevel;
	public String roleVipLevel;
	public int type;
}
