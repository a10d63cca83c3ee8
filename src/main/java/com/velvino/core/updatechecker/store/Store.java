package com.velvino.core.updatechecker.store;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** The store the app is installed from, asked for a newer version. */
public enum Store {
    GOOGLE_PLAY;

    /**
     * Whether the store offers a version newer than {@code installedVersionCode}. The store's
     * update service is not part of this build, so this stand-in always answers that no update
     * is available.
     */
    public boolean isUpdateAvailable(Context context, long installedVersionCode) {
        return false;
    }

    /** Opens the app's page in the store. */
    public Intent getStorePageIntent(Context context) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
