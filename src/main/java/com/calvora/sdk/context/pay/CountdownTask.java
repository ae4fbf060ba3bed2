/*
 * Worker that drives the send-code countdown by posting one tick per second to the page's handler,
 * followed by a final reset message.
 */
package com.calvora.sdk.context.pay;

import android.os.Message;

class CountdownTask implements Runnable {

    final BindPhonePage page;

    CountdownTask(BindPhonePage page) {
        this.page = page;
    }

    @Override
    public void run() {
        try {
            // Ticks with what -1 carry 60, 59, down to 1 in arg1. One second after the last tick,
            // what -2 is sent, about 60 s in all.
            int i = 60;
            while (true) {
                Message m = Message.obtain();
                m.what = -1;
                m.arg1 = i;
                i--;
                page.handler.sendMessage(m);
                Thread.sleep(1000L);
                if (i <= 0) {
                    //发送重置按钮的消息
                    Message end = Message.obtain();
                    end.what = -2;
                    page.handler.sendMessage(end);
                    break;
                }
            }
        } catch (InterruptedException e) {
            // An interrupt ends the loop without sending the -2 message.
            e.printStackTrace();
        }
    }
}
