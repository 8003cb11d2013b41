/*
 * Returns true only for the RumResourceKind.Companion object; null and other values give false.
 */
package o

import kotlin.jvm.functions.Function1

internal object RumResourceKindCompanionMatcher : Function1<Any?, Boolean> {
    override fun invoke(type: Any?): Boolean =
        type is RumResourceKind.Companion
}
