package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import o.CachedResponse
import app.EventRepository
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.transform

/**
 * Loads [List] of [FilterCategory] stored for [endpoint] in [mapper]
 */
internal suspend fun loadFilters(
    collector: FlowCollector<List<FilterCategory>?>,
    mapper: EventRepository,
    endpoint: String
) {
    // The event is set late; an empty id is used until then
    val CON = try {
        mapper.event.appEIDPID
    } catch (e: UninitializedPropertyAccessException) {
        ""
    }
    // The anonymous subclass keeps the full List<FilterCategory> type at runtime, so Jackson
    // builds FilterCategory elements instead of maps.
    val typeRef = object : TypeReference<List<FilterCategory>>() {}

    // If the read flow completes without a non-null body, firstOrNull below emits null.
    val categoryList = mapper.database.eventDao()
        .observeResponse(endpoint, 0, CON)
        .distinctUntilChanged()
        .transform<CachedResponse?, String> { WriteExtractor(this).emit(it) }
        .transform<String, List<FilterCategory>> { ParsedFilterCollectorB(this, typeRef).emit(it) }
        .flowOn(mapper.dispatcher)

    // Take first value
    collector.emit(categoryList.firstOrNull())
}
