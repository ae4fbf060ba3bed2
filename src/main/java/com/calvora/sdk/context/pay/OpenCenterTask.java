package com.calvora.sdk.context.pay;

import com.calvora.sdk.context.login.CrashReporter;

/**
 * Runnable started from H5CenterDialog.dismiss. run only calls CrashReporter.reportOnline().
 */
class OpenCenterTask implements Runnable {
    final H5CenterDialog owner;

    OpenCenterTask(H5CenterDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        CrashReporter.reportOnline();
    }
}
