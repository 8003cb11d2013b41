/*
 * Returns true only for UnregisterTrackingStrategies instances; null and other values give false.
 */
package o

import kotlin.jvm.functions.Function1

internal object UnregisterTrackingStrategiesMatcher : Function1<Any?, Boolean> {
    override fun invoke(type: Any?): Boolean =
        type is UnregisterTrackingStrategies
}
