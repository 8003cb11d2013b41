/*
 * Two-argument callback that ignores both arguments and does nothing.
 */
package o

import kotlin.jvm.functions.Function2

internal object StringConsumerNoOp : Function2<String, Any?, Unit> {
    override fun invoke(p1: String, p2: Any?) {
    }
}
