/*
 * Reads the stored event list for one entity from the local database and emits it into the
 * caller's flow. The DAO query flow is deduplicated, narrowed to non-null response JSON by
 * StringFlow, and parsed by EventListFlow with ListTypeRef on the repository's dispatcher. Only
 * its first result is kept.
 */
package core


import app.EventRepository
import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import o.CachedResponse

object ActionEventSourceLoader {

    /**
     * Captures the generic list type for Jackson deserialization.
     */
    class ListTypeRef : TypeReference<List<Map<String, Any>>>()

    /**
     * Maps each log to its stored JSON, skipping null logs and logs without one.
     */
    private class StringFlow(private val flow: Flow<CachedResponse?>) : Flow<String?> {

        override suspend fun collect(collector: FlowCollector<String?>) {
            flow.collect(IdCollector(collector))
        }

        private class IdCollector(private val collector: FlowCollector<String?>) : FlowCollector<CachedResponse?> {
            override suspend fun emit(value: CachedResponse?) {
                value?.responseJson?.let {
                    collector.emit(it)
                }
            }
        }
    }

    private class EventListFlow(
        private val flow: Flow<Any?>,
        private val typeReference: TypeReference<*>
    ) : Flow<List<Map<String, Any>>> {

        override suspend fun collect(collector: FlowCollector<List<Map<String, Any>>>) {
            flow.collect(EventListCollector(collector, typeReference))
        }

        private class EventListCollector(
            private val collector: FlowCollector<List<Map<String, Any>>>,
            private val reference: TypeReference<*>
        ) : FlowCollector<Any?> {
            override suspend fun emit(value: Any?) {
                // The cast to String holds because StringFlow never passes null on. JSON that does
                // not match the type reference makes readValue throw, which ends the collection.
                val map = EventRepository.objectMapper().readValue(value as String, reference) as List<Map<String, Any>>
                collector.emit(map)
            }
        }
    }

    suspend fun FlowCollector<Any?>.loadEvents(
        eventSource: EventRepository,
        entityId: String?
    ) {
        // A missing event or app id falls back to an empty string, so the query always gets
        // non-null arguments.
        val appId : String = eventSource.event?.appEIDPID ?: ""
        val listTypeRef = ListTypeRef()
        // firstOrNull waits for the first parsed list and then cancels the query flow, so this
        // call returns instead of observing later changes. If the flow completes without a value,
        // null is emitted.
        val queryFlow = eventSource.db.eventDao().observeResponse(entityId ?: "", 0, appId)
            .distinctUntilChanged()
            .run { StringFlow(this) }
            .run { EventListFlow(this, listTypeRef) }
            .flowOn(eventSource.dispatcher)
            .firstOrNull()

        emit(queryFlow)
    }
}
