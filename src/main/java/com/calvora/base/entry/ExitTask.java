/*
 * Queued by SdkStatus.scheduleExit with a 10 ms delay: notifies any exit listener of success, then
 * exits the channel layer.
 */
package com.calvora.base.entry;

import com.calvora.base.channels.ChannelsManager;

final class ExitTask implements Runnable {
    @Override
    public void run() {
        if (null != SdkState.exitListener) {
            SdkState.exitListener.onExitSuccess();
        }

        ChannelsManager.getInstance().onExit(true);
    }
}
