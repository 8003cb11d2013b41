package o

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class SendErrorHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    override fun handleException(
        coroutineContext: CoroutineContext,
        th: Throwable
    ) {
        // An uncaught coroutine exception is only passed to AppLogger. Nothing else is done
        // with it.
        AppLogger.report(th)
    }
}
