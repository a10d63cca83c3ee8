package unnamed;

import android.os.Build;

/** Gate for picture-in-picture actions: remote actions exist from Android 8.0 (API 26) only. */
public final class PipCompat {

    private PipCompat() {
    }

    /** Throws unless remote actions can be created on this device. */
    public static void prepare() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            throw new IllegalStateException("picture-in-picture actions need API 26, device has " + Build.VERSION.SDK_INT);
        }
    }
}
