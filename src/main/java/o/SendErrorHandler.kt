package o

import o.AppLogger as ErrorReporter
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
        // An uncaught coroutine exception is only passed to ErrorReporter. Nothing else is done
        // with it.
        ErrorReporter.report(th)
    }
}
