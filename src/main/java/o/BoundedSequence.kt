package o

class BoundedSequence<T, V : ValueVector> private constructor(
        private val size: VectorSpec<V>,
        private val count: VectorConverter<T, V>,
        private val input: T,
        mode: V
): TimedSequence<T, V>{

    /**
     * Always false: this sequence ends after [bound] nanoseconds.
     */
    private val flag: Boolean get() = false

    /**
     * The starting value converted to a vector.
     */
    private val base = count.toVector().invoke(input)

    private val modeInfo = ValueVectors.copy(mode)

    private val result: T = count.fromVector().invoke(size.targetValue(base, mode))

    /**
     * Computed once at construction; later calls reuse it instead of asking the spec again.
     */
    private val bound = size.durationNanos(base, mode)

    /**
     * The vector at the end of the sequence, each component clamped to the spec's threshold.
     */
    private val shifted = ValueVectors.copy(size.velocityAt(bound, base, mode))
            .also { vector ->
                for (i in 0 until vector.size()) {
                    // Clamps each end component into [-threshold, threshold]; with threshold 5, a
                    // component of 8 becomes 5 and -9 becomes -5.
                    vector.set(i, vector.get(i).coerceIn(-size.velocityThreshold(), size.velocityThreshold()))
                }
            }

    /**
     * Finished at exactly bound, matching valueAt and velocityAt, which switch to the end values
     * at time == bound.
     */
    override fun isFinishedAt(time: Long) = time >= bound

    override fun targetValue() =
            result

    override fun durationNanos() = bound

    override fun velocityAt(time: Long): V = if (time < bound) {
        size.velocityAt(time, base, modeInfo)
    } else {
        shifted

    }
    override fun valueAt(time: Long): T = if (time < bound) {
        count.fromVector().invoke(size.valueAt(time, base, modeInfo))
    } else {
        result
    }

    override fun converter(): VectorConverter<T, V> = count

    override fun isUnbounded(): Boolean = flag

    constructor(spec: ValueSpec<T>, count: VectorConverter<T, V>, input: T, mode: V) :
            this(spec.toVectorSpec(count), count, input, mode)
}
