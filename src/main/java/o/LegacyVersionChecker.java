/*
 * isPreNougat returns true when the device runs API level 23 or lower.
 */
package o;

import android.os.Build;

public class LegacyVersionChecker implements PlatformCompat {
    public static boolean isPreNougat() {
        return Build.VERSION.SDK_INT <= 23;
    }
}
