package com.prirero.android.bottombar

import com.prirero.android.bottombar.data.BottomNavItem
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import app.EventRepository

/**
 * Reads the stored JSON for [query] in the current event (or with an empty event id when no
 * event is set), parses it into bottom navigation items and emits the first result, or null.
 */
suspend fun FlowCollector<List<BottomNavItem>?>.loadSource(mapper: EventRepository, query: String) {
    val event = if (mapper.hasEvent()) mapper.event else null
    val eventId = if (event != null) event.appEIDPID else ""
    // flowOn runs the query and parsing on mapper.dispatcher. firstOrNull then stops observing
    // after the first parsed list, or gives null if the source completes first.
    emit(
        EventIdFlow(
            mapper.db
                .eventDao()
                .observeResponse(query, 0, eventId)
                .distinctUntilChanged(),
        )
            .let { flow ->
                ParsingFlow(flow, BottomNavItemListType())
            }.flowOn(mapper.dispatcher).firstOrNull(),
    )
}
