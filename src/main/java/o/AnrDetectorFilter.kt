/*
 * Predicate object that returns true only for AnrDetector instances; null and any other value give
 * false.
 */
package o

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal object AnrDetectorFilter : Lambda<Boolean>(1), Function1<Any?, Boolean> {
    override fun invoke(p1: Any?): Boolean {
        return p1 is AnrDetector
    }
}
