/*
 * Posted on NotificationDelayThread's looper, it requests the image notification from the thread's
 * fields, then quits that looper so the thread's run returns.
 */
package com.velvino.core.fcm.service;

import android.os.Handler;
import android.os.Looper;

public class QuitLooperRunnable implements Runnable {
    public final NotificationDelayThread delayThread;
    public final Handler handler;

    public QuitLooperRunnable(NotificationDelayThread notificationDelayThread, Handler handler) {
        this.delayThread = notificationDelayThread;
        this.handler = handler;
    }

    @Override
    public void run() {
        MyFcmListenerService.dispatchImageNotification(delayThread.service, this.delayThread.imageUrl, this.delayThread.message, this.delayThread.section, this.delayThread.title);
        handler.removeCallbacks(this);
        // Quitting comes last because it ends the thread's message loop.
        Looper.myLooper().quit();
    }
}
