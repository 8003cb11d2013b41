/*
 * Camera quirk that tells whether a camera reports the legacy hardware level, read from its
 * camera2 characteristics.
 */
package common;

import androidx.camera.core.impl.Quirk;
import androidx.camera.camera2.internal.compat.CameraCharacteristicsCompat;

import android.hardware.camera2.CameraCharacteristics;

public class LegacyHardwareQuirk implements Quirk {
    // Hardware level 2 is the legacy level.
    public static boolean isLegacyHardware(CameraCharacteristicsCompat characteristics) {
        Integer num = (Integer) characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
        // A camera that does not report a level gives null here, and counts as not legacy.
        return num != null && num.intValue() == 2;
    }
}
