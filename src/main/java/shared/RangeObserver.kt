package shared

/**
 * Receives updates to ranges.
 */
interface RangeObserver {
    /**
     * Each callback gets the start position and the number of affected items.
     */
    fun onInserted(position: Int, count: Int)
    fun onChanged(position: Int, count: Int)
    fun onRemoved(position: Int, count: Int)
}
