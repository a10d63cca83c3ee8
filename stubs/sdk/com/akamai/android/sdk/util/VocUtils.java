// Stand-in for the Akamai MAP SDK: file locations of cached media.
package com.akamai.android.sdk.util;

import android.content.Context;

import java.io.File;

public final class VocUtils {
    private VocUtils() {
    }

    /** The app-private media directory, or the named folder inside it when subFolder is not null. */
    public static String getMediaPath(Context context, String subFolder) {
        File dir = new File(context.getFilesDir(), "media");
        if (subFolder != null) {
            dir = new File(dir, subFolder);
        }
        return dir.getAbsolutePath();
    }
}
