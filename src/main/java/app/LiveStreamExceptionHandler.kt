/*
 * Logs any uncaught exception from the live-stream scope's coroutines through AppLogger.
 */
package app

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import o.AppLogger

/**
 * Uses CoroutineExceptionHandler as its context key, so the scope finds it.
 */
internal class LiveStreamExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        AppLogger.log(exception)
    }
}
