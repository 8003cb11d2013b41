/*
 * Implements a CameraX Quirk whose isAffected check is true for exactly three brand and model
 * pairs, compared case-insensitively.
 */
package o;

import androidx.camera.core.impl.Quirk;

import android.os.Build;

public final class DeviceQuirks implements Quirk {
    // Devices are matched by brand and model.
    public static boolean isAffected() {
        return ("motorola".equalsIgnoreCase(Build.BRAND) && "MotoG3".equalsIgnoreCase(Build.MODEL))
                || ("samsung".equalsIgnoreCase(Build.BRAND) && "SM-G532F".equalsIgnoreCase(Build.MODEL))
                || ("samsung".equalsIgnoreCase(Build.BRAND) && "SM-J700F".equalsIgnoreCase(Build.MODEL));
    }
}
