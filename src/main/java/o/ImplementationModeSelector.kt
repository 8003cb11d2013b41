/*
 * A non-dynamic vector spec that returns from0 until the delay has passed and from500 after it,
 * while selectLate always returns from600.
 */
package o

class ImplementationModeSelector<V : AnimVector>(
    private val delay: Int = 0
) : VectorSpec<V> {

    override val isDynamic: Boolean
        get() = false

    override val delayMillis: Int
        get() = delay

    override fun selectByTime(timeNs: Long, from0: V, from500: V, from600: V): V {
        // The delay is in milliseconds and is converted to nanoseconds, so a delay of 100 switches
        // at 100,000,000 ns.
        return if (timeNs < delayMillis * 1_000_000L) from0 else from500
    }

    override fun selectLate(timeNs: Long, from0: V, from500: V, from600: V): V = from600

    override fun getPriority(): Int = 0
}
