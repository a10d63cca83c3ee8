package unnamed;

import android.os.Build;

/** Gate for picture-in-picture parameters: they exist from Android 8.0 (API 26) only. */
public final class PipSetup {

    private PipSetup() {
    }

    /** Throws unless picture-in-picture parameters can be built on this device. */
    public static void prepare() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            throw new IllegalStateException("picture-in-picture parameters need API 26, device has " + Build.VERSION.SDK_INT);
        }
    }
}
