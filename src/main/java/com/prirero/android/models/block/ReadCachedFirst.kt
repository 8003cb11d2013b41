/*
 * Reads a cached response for an endpoint once into a caller-supplied collector, looking it up
 * with body hash 0 and the current event id.
 */
package com.prirero.android.models.block

import com.fasterxml.jackson.core.type.TypeReference
import app.EventRepository as ApiClient
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull

// Emits the first cached response for the endpoint, or null when nothing is cached.
private suspend fun ApiClient.readCachedFirst(collector: FlowCollector<Any?>, endpoint: String) {
    // firstOrNull stops the observation after the first non-null parsed response, and parsing runs
    // on dispatcher.
    collector.emit(
        db.eventDao()
            .observeResponse(endpoint, 0, if (hasEvent()) currentEvent.appEIDPID else "")
            .distinctUntilChanged()
            .mapNotNull { it?.responseJson }
            .map { ApiClient.jacksonConverter.readValue(it, object : TypeReference<Any>() {}) }
            .flowOn(dispatcher)
            .firstOrNull()
    )
}
