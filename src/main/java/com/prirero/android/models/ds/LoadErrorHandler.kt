/*
 * Supplies a fallback value when loading fails: invoke reads the stored response for the endpoint
 * from the local database, decodes its JSON on the repository's dispatcher and emits one result.
 */
package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import app.EventRepository

private class LoadTypeReference : TypeReference<Any?>()

/**
 * When loading fails, emits the first document stored locally for the endpoint instead.
 */
private class LoadErrorHandler constructor(private val mapper: EventRepository, private val endpoint: String) {

    suspend fun invoke(collector: FlowCollector<Any?>, e: Throwable) {
        val appId = if (mapper.hasEvent()) mapper.currentEvent.appEIDPID else ""
        val reference = LoadTypeReference()
        // distinctUntilChanged drops repeated rows and nonNullStrings skips rows without JSON, so
        // firstOrNull takes the first usable document, or null if the database flow completes
        // without one.
        val data = mapper.database.eventDao().observeResponse(endpoint, 0, appId).distinctUntilChanged()
                .nonNullStrings()
                .decodeJson(reference).flowOn(mapper.dispatcher)
                .firstOrNull()

        collector.emit(data)
    }
}
