package com.prirero.android.fragments.conversation

import com.fasterxml.jackson.core.type.TypeReference
import app.EventRepository
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull

/**
 * Posts [params] to [path], then emits the stored response for that request.
 * When [standalone] is set and the post succeeded, keeps emitting stored updates.
 */
internal suspend inline fun <reified T> FlowCollector<T>.loadMappedEvents(
        standalone: Boolean,
        eventMapper: EventRepository,
        path: String,
        params: Map<*, *>,
        reference: TypeReference<T>,
        headers: Map<*, *>) {
    // Any Throwable from the post becomes null, so a failed post still falls back to the stored
    // response below.
    val networkResult = try {
        eventMapper.request("POST", path, params as Map<String, Any?>, headers as Map<String, String>, standalone)
    } catch (e: Throwable) {
        null
    }
    // The event is a lateinit property and may not be set yet.
    val appEIDPID = try {
        eventMapper.event.appEIDPID
    } catch (e: UninitializedPropertyAccessException) {
        ""
    }
    // Stored updates are streamed only when standalone and the post returned non-null. Otherwise a
    // single stored read is emitted.
    if (standalone && networkResult != null) {
        val typeReference = object : TypeReference<T>() {}
        // Stored rows are keyed by path, params.hashCode() and appEIDPID, so equal params maps
        // read the same row.
        val eventFlow = eventMapper.database.eventDao().observeResponse(path, params.hashCode(), appEIDPID)
                .distinctUntilChanged()
                .mapNotNull { it?.responseJson }
                .map { EventRepository.objectMapper().readValue(it, typeReference) }
                .flowOn(eventMapper.dispatcher)
        emitAll(eventFlow)
    } else {
        // With no stored row, the flow completes without emitting.
        val cached = eventMapper.database.eventDao().findResponse(path, params.hashCode(), appEIDPID) ?: return
        emit(EventRepository.objectMapper().readValue(cached.responseJson, reference))
    }
}
