/*
 * Two-argument callback that accepts a string and any value and does nothing with either.
 */
package o

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

internal object NoOpStringConsumer : Lambda<Unit>(2), Function2<String, Any?, Unit> {

    override fun invoke(p1: String, p2: Any?) { }
}
