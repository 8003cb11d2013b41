package o

class MeasureOffsetLambda(
    private val function: (Int) -> Int
) : Function1<SizeValue, SizeValue> {

    override fun invoke(size: SizeValue): SizeValue {
        val intSize = function(size.width)
        // The new width goes in the high 32 bits and the original height in the low 32; for
        // example, 5 and 3 pack as (5 shl 32) or 3.
        return SizeValue(
            (intSize.toLong() shl 32) or
                    (size.height.toLong() and 0xffffffffL),
        )
    }
}
