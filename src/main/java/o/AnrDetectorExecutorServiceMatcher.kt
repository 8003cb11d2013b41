/*
 * Returns true only for AnrDetectorExecutorService instances; null and other values give false.
 */
package o

import kotlin.jvm.functions.Function1

internal object AnrDetectorExecutorServiceMatcher : Function1<Any?, Boolean> {
    override fun invoke(type: Any?): Boolean =
        type is AnrDetectorExecutorService
}
