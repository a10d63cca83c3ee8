/*
 * Checks on demand whether the store offers a newer version than the installed one and shows an
 * update dialog on a remembered activity. The constructor stores the activity in a static weak
 * reference and the static setters pick the store, the notice and its icon; start reads all of
 * them, so the constructor has to run before start, or start returns at once.
 */
package com.velvino.core.updatechecker;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.pm.PackageInfoCompat;

import com.velvino.core.R;
import com.velvino.core.updatechecker.notice.Notice;
import com.velvino.core.updatechecker.store.Store;

import java.lang.ref.WeakReference;

/**
 * Asks the store whether a newer version exists and, if so, shows the configured notice on the
 * activity given to the constructor. Configure with the static setters, then call {@link #start()}.
 */
public class UpdateChecker {
    private static final String TAG = "UpdateChecker";

    /**
     * Weak, so the checker does not keep the activity alive; start does nothing once it is
     * collected.
     */
    private static WeakReference<Activity> sActivity = new WeakReference<>(null);
    private static Store sStore = Store.GOOGLE_PLAY;
    private static Notice sNotice = Notice.DIALOG;
    /**
     * 0, the default, means the dialog shows no icon.
     */
    private static int sNoticeIcon;

    public UpdateChecker(Activity activity) {
        sActivity = new WeakReference<>(activity);
    }

    public static void setStore(Store store) {
        sStore = store;
    }

    public static void setNotice(Notice notice) {
        sNotice = notice;
    }

    public static void setNoticeIcon(int iconRes) {
        sNoticeIcon = iconRes;
    }

    public static void start() {
        Activity activity = sActivity.get();
        if (activity == null || activity.isFinishing()) return;
        long installed;
        try {
            // The long version code also includes versionCodeMajor on platforms that have it.
            installed = PackageInfoCompat.getLongVersionCode(
                    activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0));
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "own package not found", e);
            return;
        }
        if (!sStore.isUpdateAvailable(activity, installed)) return;
        // Only the DIALOG notice shows anything; its positive button opens the store page, and
        // cancel just closes the dialog.
        if (sNotice == Notice.DIALOG) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                    .setTitle(R.string.update_available_title)
                    .setMessage(R.string.update_available_message)
                    .setPositiveButton(R.string.update_now,
                            (dialog, which) -> activity.startActivity(sStore.getStorePageIntent(activity)))
                    .setNegativeButton(android.R.string.cancel, null);
            if (sNoticeIcon != 0) builder.setIcon(sNoticeIcon);
            builder.show();
        }
    }
}
