package o

import android.content.pm.PackageManager

/** What the device can do, as o.GoogleFitStepManager asks it. */
object DeviceUtils {
    /** The device counts steps: it has a step-counter sensor. */
    @JvmStatic
    fun isStepCountingSupported(): Boolean =
        sample.current().packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER)
}
