/*
 * Sends a GET request with the stored params and cache flag and discards the result, so the
 * collector never receives a value.
 */
package com.prirero.android.fragments

import o.AppLogger
import app.EventRepository
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.cancellation.CancellationException

class FetchCoroutine(

    private val mapper: EventRepository,

    private val url: String,

    private val body: Map<String, Any?>,

    private val cache: Boolean

) {

    suspend operator fun invoke(
        collector: FlowCollector<Any?>
    ) {

        try {

            // headers are left at their default
            mapper.request("GET", url, params = body, allowCache = cache)

        } catch (e: CancellationException) {

            // Cancellation is rethrown so the surrounding coroutine still stops.
            throw e

        } catch (e: Exception) {

            // Any other failure is only reported, and the call returns normally.
            AppLogger.report(e)

        }

    }

}
