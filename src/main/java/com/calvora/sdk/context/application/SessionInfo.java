/*
 * Data for one notice; LoginResultHandler sets shown when it opens the announcement, so it shows a
 * given notice object at most once.
 */
package com.calvora.sdk.context.application;

public class SessionInfo {

    public int startTime;
    public int intercept;
    public int endTime;
    public String sureLink;
    public boolean shown;
    public String title;
    public String button;
    public String content;

    public SessionInfo() {
        title = "";
        content = "";
        button = "";
    }
}
