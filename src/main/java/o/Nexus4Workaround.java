/*
 * Camera quirk that matches only Google-branded Nexus 4 devices running an API level below 23.
 */
package o;

import androidx.camera.core.impl.Quirk;

import android.os.Build;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class Nexus4Workaround implements Quirk {
    private static final List<String> BROKEN_MODELS = Arrays.asList(new String[]{"NEXUS 4"});

    public static boolean needsWorkaround() {
        // Uppercasing with Locale.US avoids locale-specific case rules when matching the model
        // name.
        return "GOOGLE".equalsIgnoreCase(Build.BRAND) && Build.VERSION.SDK_INT < 23 && BROKEN_MODELS.contains(Build.MODEL.toUpperCase(Locale.US));
    }
}
