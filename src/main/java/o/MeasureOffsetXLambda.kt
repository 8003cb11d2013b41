package o

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

class MeasureOffsetXLambda(
    private val function: (Int) -> Int
) : Function1<IntSize, IntOffset> {

    override fun invoke(size: IntSize): IntOffset {
        val intSize = function(size.width)
        // The function result fills the high 32 bits, and the low 32 bits stay zero.
        return IntOffset(intSize, 0)
    }
}
