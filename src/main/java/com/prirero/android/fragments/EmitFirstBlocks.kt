/*
 * Observes the stored response for a path and the current event, decodes its JSON into a block
 * list and emits only the first result. Data passes through the DAO query, LogMessageFlow,
 * DecodedBlocksFlow, then firstOrNull.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import app.EventRepository
import o.LogMessageFlow

internal suspend fun FlowCollector<Any?>.emitFirstBlocks(
    mapper: EventRepository,
    path: String
) {
    // The event id is only known once an event has been set on the repository.
    val eidPid = if (mapper.hasEvent()) mapper.currentEvent.appEIDPID else ""
    val type = object : TypeReference<List<BlockInfo<*, *>>>() {}
    val cacheFlow = mapper.database.eventDao().observeResponse(path, 0, eidPid).distinctUntilChanged()
    val decodedFlow = DecodedBlocksFlow(LogMessageFlow(cacheFlow), type)
        .flowOn(mapper.dispatcher)
    // Emits null if the flow ends before any non-null JSON arrives; upstream collection stops
    // after the first value.
    emit(decodedFlow.firstOrNull())
}
