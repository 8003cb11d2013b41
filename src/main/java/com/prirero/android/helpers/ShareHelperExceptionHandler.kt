/*
 * Logs each coroutine exception passed to it through AppLogger; the context key it registers under
 * is supplied by the caller rather than fixed.
 */
package com.prirero.android.helpers

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import o.AppLogger

class ShareHelperExceptionHandler(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        AppLogger.log(exception)
    }
}
