/*
 * Background task that posts one role snapshot, with 8 as HttpUtil.post's second argument. The
 * snapshot is the cached suid as openid plus the RoleDomain's type, server and role fields; the
 * reply is then logged. CrashReporter.reportRole starts it on a new thread.
 */
package com.calvora.sdk.context.login;

import com.calvora.sdk.context.util.HttpUtil;
import com.calvora.sdk.context.util.LogUtil;
import com.calvora.sdk.context.util.PrefsStore;
import com.calvora.sdk.main.share.RoleDomain;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class ReportRoleTask implements Runnable {
    final RoleDomain domain;

    ReportRoleTask(RoleDomain domain) {
        this.domain = domain;
    }

    @Override
    public void run() {
        String userId = PrefsStore.getString("suid", "");
        String url = "https://auth.gamesdk.example/sdk/user/?v=2.0.2";
        Map<String, Object> params = new HashMap<String, Object>();
        // Only type is converted to a string; the other fields go in as RoleDomain holds them.
        params.put("type", String.valueOf(domain.type));
        params.put("openid", userId);
        params.put("serverId", domain.serverId);//服务器ID
        params.put("serverName", domain.serverName);
        params.put("roleId", domain.roleId);
        params.put("roleName", domain.roleName);
        params.put("roleLevel", domain.roleLevel);
        params.put("roleVipLevel", domain.roleVipLevel);

        JSONObject jsonObject = HttpUtil.post(url, 8, params);
        LogUtil.log("report", jsonObject.toString());
    }
}
