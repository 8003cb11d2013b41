/*
 * Emits one value: the cached response for the URL under cache key 0 and the current app id,
 * parsed on the repository dispatcher. It emits null if the first observed row is missing or has
 * no JSON.
 */
package com.prirero.android.fragments

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.take
import app.EventRepository

internal suspend fun FlowCollector<List<Map<String, Any?>>?>.emitFirstCached(
    repository: EventRepository,
    url: String,
) {
    // event is lateinit; while it is unset the id stays empty
    val appId = try {
        repository.event.appEIDPID
    } catch (e: UninitializedPropertyAccessException) {
        ""
    }
    // take(1) runs before the null filter, so a null first row completes the chain and gives null
    // instead of waiting for a later row.
    emit(
        sessionsCachedMappedFlow(
            sessionsLogFlow(
                repository.database.eventDao()
                    .observeResponse(url, 0, appId)
                    .distinctUntilChanged()
                    .take(1),
            ),
            SessionsNavCachedRowType(),
        ).flowOn(repository.dispatcher).firstOrNull(),
    )
}
