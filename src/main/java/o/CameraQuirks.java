package o;

import androidx.camera.core.impl.Quirk;

import android.os.Build;

import java.util.Arrays;
import java.util.List;

/**
 * Quirk for devices running API level 22 or lower and for the listed device models.
 */
public class CameraQuirks implements Quirk {
    private static final List<String> QUIRKY_MODELS = Arrays.asList(
            "SM-N9208",
            "SM-G920V"
    );

    /**
     * @return true if the current device needs the workaround, false if it does not
     */
    public static boolean needsWorkaround() {
        // Build.MODEL is uppercased before the lookup, so list entries must be uppercase to match.
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1 || QUIRKY_MODELS.contains(Build.MODEL.toUpperCase());
    }
}
