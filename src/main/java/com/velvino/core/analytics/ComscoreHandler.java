package com.velvino.core.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.comscore.Analytics;
import com.comscore.PublisherConfiguration;
import com.velvino.core.R;
import com.velvino.core.utils.LogUtils;

/**
 * Starts comScore measurement and reports when the app enters and leaves the foreground. Nothing
 * is sent before {@link #initializeComscore} started the SDK with a publisher id.
 */
public final class ComscoreHandler {
    private static final String TAG = LogUtils.makeLogTag(ComscoreHandler.class);
    private static boolean sStarted;

    private ComscoreHandler() {
    }

    public static synchronized void initializeComscore(Context context) {
        if (sStarted || context == null) {
            return;
        }
        String publisherId = context.getString(R.string.comscore_publisher_id);
        if (TextUtils.isEmpty(publisherId)) {
            LogUtils.LOGD(TAG, "No comScore publisher id, measurement stays off");
            return;
        }
        try {
            PublisherConfiguration configuration = new PublisherConfiguration.Builder()
                    .publisherId(publisherId)
                    .build();
            Analytics.getConfiguration().addClient(configuration);
            Analytics.start(context.getApplicationContext());
            sStarted = true;
        } catch (Throwable t) {
            // the SDK's native part may be missing on the device or test runtime
            LogUtils.LOGE(TAG, "comScore not started: " + t.getMessage());
        }
    }

    public static void notifyEnter() {
        if (sStarted) {
            Analytics.notifyEnterForeground();
        }
    }

    public static void notifyExit() {
        if (sStarted) {
            Analytics.notifyExitForeground();
        }
    }

    static boolean isStarted() {
        return sStarted;
    }
}
