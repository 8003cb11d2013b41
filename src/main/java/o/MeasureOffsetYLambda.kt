/*
 * Turns a size into a vertical-only offset: the supplied function maps the height to y, and x
 * stays 0.
 */
package o

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

class MeasureOffsetYLambda(
    private val function: (Int) -> Int
) : Function1<IntSize, IntOffset> {

    override fun invoke(size: IntSize): IntOffset {
        val intSize = function(size.height)
        return IntOffset(0, intSize)
    }
}
