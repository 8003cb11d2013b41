/*
 * Maps a size to a new size: the width goes through the supplied function and the height is kept.
 */
package o

import androidx.compose.ui.unit.IntSize

class MeasureOffsetLambda(
    private val function: (Int) -> Int
) : Function1<IntSize, IntSize> {

    override fun invoke(size: IntSize): IntSize {
        val intSize = function(size.width)
        return IntSize(intSize, size.height)
    }
}
