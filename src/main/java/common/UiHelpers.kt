package common

/** Time helpers of the meeting screen's date and time pickers. */
object UiHelpers {

    /**
     * [millis] snapped to the grid of [intervalMillis] steps anchored at [anchorMillis]: the next grid point at or
     * after it when [roundUp], else the last one at or before it.
     */
    @JvmStatic
    fun alignToInterval(millis: Long, anchorMillis: Long, intervalMillis: Long, roundUp: Boolean): Long {
        if (intervalMillis <= 0L) return millis
        val steps = Math.floorDiv(millis - anchorMillis, intervalMillis)
        val floor = anchorMillis + steps * intervalMillis
        return if (roundUp && floor < millis) floor + intervalMillis else floor
    }
}
