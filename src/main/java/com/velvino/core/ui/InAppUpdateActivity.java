package com.velvino.core.ui;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.pm.PackageInfoCompat;

import com.velvino.core.updatechecker.store.Store;
import com.velvino.core.utils.LogUtils;

/**
 * Base of every app screen: runs the in-app update check some time after the screen is built.
 * In-app update is a store service; {@link Store} stands in for it and answers that no update is
 * available, so the check ends there.
 */
public class InAppUpdateActivity extends AppCompatActivity {
    private static final String TAG = "InAppUpdateActivity";

    private final Handler mUpdateHandler = new Handler(Looper.getMainLooper());
    private final Runnable mUpdateCheck = this::checkForInAppUpdate;

    /** Runs the update check once, {@code delayMillis} from now; a pending check is replaced. */
    public void updateCheckWithDelay(long delayMillis) {
        mUpdateHandler.removeCallbacks(mUpdateCheck);
        mUpdateHandler.postDelayed(mUpdateCheck, delayMillis);
    }

    private void checkForInAppUpdate() {
        if (isFinishing() || isDestroyed()) return;
        long installed;
        try {
            installed = PackageInfoCompat.getLongVersionCode(getPackageManager().getPackageInfo(getPackageName(), 0));
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.LOGE(TAG, "own package not found");
            return;
        }
        if (Store.GOOGLE_PLAY.isUpdateAvailable(this, installed)) {
            LogUtils.LOGD(TAG, "update available, opening the store page");
            startActivity(Store.GOOGLE_PLAY.getStorePageIntent(this));
        }
    }

    @Override
    protected void onDestroy() {
        mUpdateHandler.removeCallbacks(mUpdateCheck);
        super.onDestroy();
    }
}
