/*
 * Fires a GET for path with body as parameters and ignores the result. Failures are reported to
 * AppLogger instead of being thrown.
 */
package com.prirero.android.fragments

import app.EventRepository
import o.AppLogger
import kotlin.coroutines.cancellation.CancellationException

internal suspend inline fun ListNavLoader5(apiClient : EventRepository,path : String,

                                     body : Map<String,Any?>,
                                     cacheable :Boolean)     {
        try {
            apiClient.request(method = "GET", url = path, params = body, allowCache = cacheable)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            AppLogger.report(e)
        }
}
