package o

/**
 * Reads the message of a failure and otherwise ignores it.
 */
public class SilentErrorHandler internal constructor(
    source: EventListSource,
) : (Throwable) -> Unit {
    /**
     * Failures end here: nothing is rethrown, logged or passed to the source.
     */
    override fun invoke(e: Throwable) {
        e.message
    }
}
