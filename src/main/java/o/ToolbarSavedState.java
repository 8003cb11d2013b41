/*
 * Reports true only when Build.BRAND equals "SAMSUNG", ignoring case, and the lowercased
 * Build.HARDWARE is one of three listed names.
 */
package o;

import androidx.camera.core.impl.Quirk;

import android.os.Build;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class ToolbarSavedState implements Quirk
{
    private static final Set<String> knownHardware = new HashSet<>(
        Arrays.asList( "samsungexynos7570", "samsungexynos7870", "qcom" )
    );

    public static boolean isSamsungExynosOrQcom()
    {
        // toLowerCase uses the default locale.
        return "SAMSUNG".equalsIgnoreCase( Build.BRAND ) && knownHardware.contains( Build.HARDWARE
            .toLowerCase() );
    }
}
