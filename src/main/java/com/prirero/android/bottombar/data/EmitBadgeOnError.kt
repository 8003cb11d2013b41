/*
 * Falls back to the cached badge for an endpoint when a request fails. Cached rows for the
 * endpoint and current event id are observed and reduced to their JSON text by EventIdCollector.
 * BadgeJsonReader then parses that text on the repository dispatcher, and only the first result is
 * emitted.
 */
package com.prirero.android.bottombar.data

import com.fasterxml.jackson.core.type.TypeReference
import o.CachedResponse
import app.EventRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

internal suspend fun FlowCollector<Badge?>.emitBadgeOnError(e: Throwable, dd: EventRepository, endpoint: String) {
    // prireRoEvent is lateinit; while it is unset the cache is read with an empty id
    val prireRoEvent = try {
        dd.event
    } catch (uninitialized: UninitializedPropertyAccessException) {
        null
    }
    val appEidPid = if (prireRoEvent != null) prireRoEvent.appEIDPID else ""
    val typeRef = object : TypeReference<Badge>() {}
    val cacheFlow = dd.db.eventDao().observeResponse(endpoint, 0, appEidPid).distinctUntilChanged()
    // firstOrNull stops collecting after one parsed badge, so the database observation ends with
    // this call; if the flow completes with no value, null is emitted.
    emit(
        cacheFlow.eventIdFlow().parse(typeRef).flowOn(dd.dispatcher).firstOrNull()
    )
}

private fun Flow<CachedResponse?>.eventIdFlow(): Flow<String> = flow {
    // Rows with no JSON text are dropped here rather than passed on as empty strings.
    this@eventIdFlow.collect(EventIdCollector<Any?>(this))
}

private fun <T> Flow<String>.parse(typeRef: TypeReference<T>): Flow<T?> = flow {
    this@parse.collect(BadgeJsonReader(this, typeRef))
}
