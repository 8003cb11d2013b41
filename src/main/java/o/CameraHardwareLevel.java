package o;

import android.hardware.camera2.CameraCharacteristics;

public class CameraHardwareLevel implements CameraQuirk {

    // 2 is the LEGACY hardware level.
    public static boolean isLegacyHardwareLevel(CameraCharacteristicsProvider characteristics) {
        Integer level = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
        // A null level counts as not legacy. The null check comes first so null is never unboxed.
        return level != null && level == 2;
    }
}
