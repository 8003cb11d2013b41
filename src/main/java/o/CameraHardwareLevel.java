/*
 * Provides a static check, within a camera quirk class, of whether a camera reports the legacy
 * hardware level.
 */
package o;

import androidx.camera.core.impl.Quirk;
import androidx.camera.camera2.internal.compat.CameraCharacteristicsCompat;

import android.hardware.camera2.CameraCharacteristics;

public class CameraHardwareLevel implements Quirk {

    // 2 is the LEGACY hardware level.
    public static boolean isLegacyHardwareLevel(CameraCharacteristicsCompat characteristics) {
        Integer level = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
        // A missing level counts as not legacy, and the null check keeps unboxing from throwing.
        return level != null && level == 2;
    }
}
