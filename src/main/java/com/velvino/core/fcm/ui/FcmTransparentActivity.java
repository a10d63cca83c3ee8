/*
 * Handles the share tap by reading the push text and notification id from its intent, cancelling
 * that notification, opening a chooser for plain-text sharing, and finishing at once.
 */
package com.velvino.core.fcm.ui;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * Invisible activity behind a push notification's "Share" action: it closes the notification,
 * opens the share sheet with the push text and finishes.
 */
public class FcmTransparentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String message = intent.getStringExtra("breaking_news");
        // -1 marks an intent without an id; then no notification is cancelled.
        int notificationId = intent.getIntExtra("gcm_notificatiion_id", -1);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null && notificationId != -1) {
            manager.cancel(notificationId);
        }
        // With no text, no chooser opens.
        if (!TextUtils.isEmpty(message)) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_TEXT, message);
            startActivity(Intent.createChooser(share, null));
        }
        // Reached in every case, so the activity never stays on screen.
        finish();
    }
}
