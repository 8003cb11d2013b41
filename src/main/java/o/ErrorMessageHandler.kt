package o

/**
 * Passes the message of a failure on to [EventListSource.onError].
 */
public class ErrorMessageHandler internal constructor(
    private val source: EventListSource,
) : (Throwable) -> Unit {
    /**
     * A null message is passed on as null, and the throwable itself is dropped.
     */
    override fun invoke(e: Throwable) {
        source.onError(e.message)
    }
}
