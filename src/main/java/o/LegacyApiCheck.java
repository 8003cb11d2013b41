/*
 * Reports whether the device runs an Android API level below 23.
 */
package o;

import android.os.Build;

public class LegacyApiCheck implements PlatformCheck {
    public static boolean isBeforeApi23() {
        return Build.VERSION.SDK_INT < 23;
    }
}
