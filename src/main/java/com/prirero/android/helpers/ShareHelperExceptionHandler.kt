package com.prirero.android.helpers

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import o.AppLogger as ErrorLogger

class ShareHelperExceptionHandler(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {

    /**
     * Uncaught coroutine exceptions are only logged, never rethrown.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        ErrorLogger.log(exception)
    }
}
