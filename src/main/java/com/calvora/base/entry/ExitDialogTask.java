/*
 * Runs on the UI thread through exitOnUiThread. It closes the splash screen and stops there if the
 * channel layer already reports exiting. Otherwise it shows the exit dialog on the current
 * activity or, when showDialog is false, exits the channel directly.
 */
package com.calvora.base.entry;

import com.calvora.base.channels.ChannelsManager;
import com.calvora.base.exit.ExitDialog;
import com.calvora.base.splash.SplashActivity;

class ExitDialogTask implements Runnable {
    final UwanEntry outer;
    final boolean showDialog;

    ExitDialogTask(UwanEntry outer, boolean showDialog) {
        this.outer = outer;
        this.showDialog = showDialog;
    }

    @Override
    public void run() {
        SplashActivity.closeActivity();
        if (ChannelsManager.getInstance().isExit()) {
            return;
        }

        if (showDialog) {
            new ExitDialog(SdkState.activity).show();
        } else {
            ChannelsManager.getInstance().onExit(true);
        }
    }
}
