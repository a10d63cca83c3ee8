/*
 * Runs a short-lived looper thread that, after a 10 ms delay, lets QuitLooperRunnable start the
 * image notification and then stop the looper, ending the thread.
 */
package com.velvino.core.fcm.service;

import android.os.Handler;
import android.os.Looper;

public class NotificationDelayThread extends Thread {
    public final MyFcmListenerService service;
    public final String imageUrl;
    public final String message;
    public final String section;
    public final String title;

    public NotificationDelayThread(MyFcmListenerService service, String imageUrl, String message, String section, String title) {
        this.service = service;
        this.imageUrl = imageUrl;
        this.message = message;
        this.section = section;
        this.title = title;
    }

    @Override
    public void run() {
        Looper.prepare();//Prepare Looper
        Handler handler = new Handler();
        handler.postDelayed(new QuitLooperRunnable(this, handler), 10);
        // Blocks until QuitLooperRunnable quits this looper.
        Looper.loop();
    }
}
