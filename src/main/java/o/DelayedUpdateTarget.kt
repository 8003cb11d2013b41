package o

/** Told by its [DelayedUpdateHandler] when a postponed update is due. */
interface DelayedUpdateTarget {
    fun onDelayFinished()
}
