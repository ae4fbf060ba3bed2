/*
 * Drives the send-code button's countdown by posting ticks and a final end signal to the view's
 * eventHandler, which updates the UI. It sleeps for about a minute in total, so it must not run on
 * the UI thread.
 */
package com.calvora.sdk.context.pay;

import android.os.Message;

class PhoneRegisterCountdownTask
implements Runnable {
    final PhoneRegisterView view;

    PhoneRegisterCountdownTask(PhoneRegisterView parent) {
        this.view = parent;
    }

    @Override
    public void run() {
        // Sends a tick (-1) every second for 60 seconds, then an end signal (-2)
        try {
            // arg1 counts down 60, 59, ..., 1. After the tick for 1 and its sleep, i is 0 and the
            // loop ends.
            int i = 60;
            while (true) {
                Message tick = Message.obtain();
                tick.what = -1;
                tick.arg1 = i;
                --i;
                this.view.eventHandler.sendMessage(tick);
                // Each tick is sent before its sleep, so the first one (arg1 60) arrives at once
                // and the -2 follows one second after the last tick.
                Thread.sleep(1000L);
                if (i > 0) continue;
                break;
            }
            Message end = Message.obtain();
            end.what = -2;
            this.view.eventHandler.sendMessage(end);
        }
        catch (InterruptedException e) {
            // An interrupt stops the ticks, and no -2 is sent.
            e.printStackTrace();
        }
    }
}
