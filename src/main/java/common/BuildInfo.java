package common;

import android.os.Build;

/** The Android version the app runs on. */
public final class BuildInfo {

    private BuildInfo() {
    }

    public static boolean isAtLeastOreo() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
