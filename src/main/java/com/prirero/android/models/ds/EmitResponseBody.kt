/*
 * Reads the stored response for an endpoint from the local database, keyed by the current event's
 * identifier when one exists, and emits it decoded as T, or null.
 */
package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import app.EventRepository

internal suspend inline fun <reified T> emitResponseBody(
    collector: FlowCollector<T?>,
    e: Throwable,
    mapper: EventRepository,
    endpoint: String,
) {
    // Emits the first cached response for the endpoint, decoded as T
    val appEidPid = if (mapper.hasEvent()) mapper.currentEvent.appEIDPID else ""
    // An anonymous subclass keeps the reified T, so Jackson can decode generic types such as
    // lists.
    val type = object : TypeReference<T>() {}
    val result = mapper.database
        .eventDao()
        .observeResponse(endpoint, 0, appEidPid)
        .distinctUntilChanged()
        .let {
            it.nonNullStrings()
        }.let {
            // Decoding runs on the repository's dispatcher, and firstOrNull takes only the first
            // value, or null if the flow completes empty.
            it.decodeJson(type).flowOn(mapper.dispatcher)
        }.firstOrNull()

    collector.emit(result as T?)
}
