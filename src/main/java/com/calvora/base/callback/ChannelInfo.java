/*
 * Read-only account and role fields a channel supplies; each getter returns one value as text and
 * has no behaviour of its own.
 */
package com.calvora.base.callback;

/**
 * Account and role details a channel hands in; once set on AccountInfo they take precedence.
 */
public interface ChannelInfo {

    public String getUserId();

    public String getUserName();

    public String getToken();

    public String getRoleId();

    public String getServerId();

    public String getRoleName();
}
