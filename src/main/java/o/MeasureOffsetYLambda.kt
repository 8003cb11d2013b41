package o

class MeasureOffsetYLambda(
    private val function: (Int) -> Int
) : Function1<SizeValue, OffsetValue> {

    override fun invoke(size: SizeValue): OffsetValue {
        val intSize = function(size.height)
        // The function result fills the low 32 bits, and the high 32 bits stay zero.
        return OffsetValue(intSize.toLong() and 0xffffffffL)
    }
}
