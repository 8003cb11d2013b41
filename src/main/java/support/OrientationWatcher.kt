package support

import android.content.Context
import android.view.OrientationEventListener

/** The device's orientation, as OrientationAwareDialogFragment watches it while it is resumed. */
object OrientationWatcher {

    /** An orientation listener that hands each reading of the device's orientation (in degrees) to [onDeviceOrientation]. */
    abstract class Listener(context: Context?) : OrientationEventListener(context) {

        abstract fun onDeviceOrientation(orientation: Int)

        override fun onOrientationChanged(orientation: Int) = onDeviceOrientation(orientation)
    }
}
