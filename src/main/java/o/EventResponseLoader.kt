/*
 * Cold flow that sends a GET request on every collection and emits the response body parsed into
 * T. Each collect repeats the request with the stored headers and cache flag, then parses the
 * returned text with the repository's shared object mapper.
 */
package o

import app.EventRepository

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class EventResponseLoader<T:Any>(
    private val eventMapper: EventRepository,
    private val path: String,
    private val headers: Map<String, String>,
    private val useCache: Boolean,
    private val reference: TypeReference<T>
) : Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>) {
        collector.emitEvents()
    }

    private suspend fun FlowCollector<T>.emitEvents() {
        val data: String? = eventMapper.request("GET", path, headers = headers, allowCache = useCache)

        // A parse failure is thrown out of collect, so nothing is emitted.
        val convertValue: T = EventRepository.objectMapper().readValue(data, reference)
        emit(convertValue)
    }

}
