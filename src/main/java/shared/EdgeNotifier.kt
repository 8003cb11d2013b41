package shared

/**
 * The parameter order is firstEnd, secondStart, firstStart, secondEnd, so positional calls must
 * match it.
 */
object EdgeNotifier {
    /**
     * Notifies changes for the ranges [firstStart, firstEnd) and [secondStart, secondEnd),
     * skipping a range that is empty.
     */
    fun notifyEdges(
        notifier: Notifier,
        firstEnd: Int,
        secondStart: Int,
        firstStart: Int,
        secondEnd: Int,
        payload: Any?
    ) {
        val count = firstEnd - firstStart
        // A range whose end is not above its start sends nothing.
        if (count > 0) {
            notifier.notifyChanged(firstStart, count, payload)
        }
        val count2 = secondEnd - secondStart
        if (count2 > 0) {
            notifier.notifyChanged(secondStart, count2, payload)
        }
    }
}
