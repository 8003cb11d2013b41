/*
 * Reads a camera's advertised auto-exposure target frame-rate ranges once, at construction, and
 * keeps one chosen range in a public field as a Quirk. A static helper separately reports whether
 * the camera's hardware level is the legacy one.
 */
package o;

import androidx.camera.core.impl.Quirk;
import androidx.camera.camera2.internal.compat.CameraCharacteristicsCompat;

import android.hardware.camera2.CameraCharacteristics;
import android.util.Range;

public class FpsRangeSelector implements Quirk {
    /**
     * Null when no ranges are reported, the array is empty, or no range has a scaled upper bound
     * of 30.
     */
    public final Range<Integer> fpsRange;

    public FpsRangeSelector(CameraCharacteristicsCompat characteristicsProvider) {
        this.fpsRange = selectFpsRange(characteristicsProvider.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES));
    }

    // Hardware level 2 is INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY.
    public static boolean isLegacyDevice(CameraCharacteristicsCompat characteristicsProvider) {
        Integer num = (Integer) characteristicsProvider.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
        // A missing hardware level counts as not legacy.
        return num != null && num.intValue() == 2;
    }

    // Picks the range with an upper bound of 30 fps and the lowest lower bound; values of 1000 and above are scaled down by 1000.
    private static Range<Integer> selectFpsRange(Range<Integer>[] rangeArr) {
        Range<Integer> range = null;
        if (rangeArr != null && rangeArr.length != 0) {
            for (Range<Integer> candidate : rangeArr) {
                int upper = candidate.getUpper().intValue();
                int lower = candidate.getLower().intValue();
                // Each bound is scaled on its own, so a range of 15 to 30000 becomes 15 to 30.
                if (candidate.getUpper().intValue() >= 1000) {
                    upper = candidate.getUpper().intValue() / 1000;
                }
                if (candidate.getLower().intValue() >= 1000) {
                    lower = candidate.getLower().intValue() / 1000;
                }
                Range<Integer> scaled = new Range<>(Integer.valueOf(lower), Integer.valueOf(upper));
                if (scaled.getUpper().intValue() == 30) {
                    if (range == null) {
                        range = scaled;
                    } else if (scaled.getLower().intValue() < range.getLower().intValue()) {
                        range = scaled;
                    }
                }
            }
        }
        return range;
    }
}
