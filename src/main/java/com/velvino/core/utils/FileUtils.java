package com.velvino.core.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.webkit.ValueCallback;

import com.velvino.core.ui.BaseActivity;

import java.io.File;

/** File helpers: cache directories and the web page file chooser. */
public final class FileUtils {
    private static final String TAG = LogUtils.makeLogTag(FileUtils.class);
    /** BaseActivity.onActivityResult hands the chosen file to the pending callback for this code. */
    private static final int FILE_CHOOSER_REQUEST_CODE = 2;

    private FileUtils() {
    }

    /**
     * The cache directory named {@code uniqueName} (given with a leading "/"): on external storage
     * when it is mounted, otherwise in the internal cache.
     */
    public static File getDiskCacheDir(Context context, String uniqueName) {
        File cacheDir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheDir = context.getExternalCacheDir();
        }
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        return new File(cacheDir.getPath() + uniqueName);
    }

    /**
     * Opens the system picker for a web page's file input. The callback is kept in the hosting
     * BaseActivity, which answers it from onActivityResult. Returns false when no picker opened,
     * so the WebView cancels the request itself.
     */
    public static boolean showFileChooser(Activity activity, ValueCallback<Uri[]> filePathCallback) {
        if (!(activity instanceof BaseActivity)) {
            return false;
        }
        BaseActivity baseActivity = (BaseActivity) activity;
        if (baseActivity.mFilePathCallback != null) {
            baseActivity.mFilePathCallback.onReceiveValue(null);
        }
        baseActivity.mFilePathCallback = filePathCallback;
        baseActivity.mCameraPhotoPath = null;
        baseActivity.mVideoPath = null;

        Intent contentIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentIntent.setType("*/*");
        try {
            activity.startActivityForResult(Intent.createChooser(contentIntent, null),
                    FILE_CHOOSER_REQUEST_CODE);
            return true;
        } catch (ActivityNotFoundException e) {
            LogUtils.LOGE(TAG, "No file chooser: " + e.getMessage());
            baseActivity.mFilePathCallback = null;
            return false;
        }
    }
}
