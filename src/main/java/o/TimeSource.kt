package o

/**
 * Gives the current wall-clock time in milliseconds, read fresh on every access.
 */
public object TimeSource {
    private val source: () -> Long = CurrentTimeMillisRef
    @JvmStatic
    public val now: Long
        get() = source()
}
