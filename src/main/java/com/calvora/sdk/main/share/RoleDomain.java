package com.calvora.sdk.main.share;

/**
 * Levels are held as strings, not ints; unset fields stay null.
 */
public class RoleDomain {

     /*
      * type : //角色状态 1:角色升级 2:登入游戏
      */
    public int type;
    public String serverId;//"": 区服编号,
    public String serverName;//"": 区服名
    public String roleId;//"": 玩家角色id
    public String roleName;//"": 玩家角色名
    public String roleLevel;//"":玩家角色等级
    public String roleVipLevel;// "":  玩家vip等级

}
