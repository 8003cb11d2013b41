/*
 * Posts a request through the repository, then reads the response back from the event table, keyed
 * by url, body hash and the current event id. When caching is on and the request returned JSON, it
 * streams every distinct stored response. Otherwise it emits the stored response once, or nothing
 * if no row is found.
 */
package o


import app.EventRepository
import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull

internal class EventLoadFlow<T : Any>(
        private val writeToCache: Boolean,
        private val mapper: EventRepository,
        private val url: String,
        private val body: Map<*, *>,
        private val reference: TypeReference<T>,
        private val headers: Map<*, *>)
{
    fun asFlow(): Flow<T> = flow {

        // A failed request is swallowed here; its null result only decides which branch reads the
        // store below.
        val json = try {
            mapper.request("POST", url, body as Map<String, Any?>, headers as Map<String, String>, writeToCache)
        } catch (t: Throwable) {
            null
        }

        // An event that has not been set yet counts as an empty id
        val appEIDPID = try {
            mapper.currentEvent.appEIDPID
        } catch (e: UninitializedPropertyAccessException) {
            ""
        }

        if (writeToCache && json != null) {
            // distinctUntilChanged drops repeated rows before parsing, and flowOn moves the query
            // and the parsing onto the repository's dispatcher.
            val listFlow = mapper.database
                    .eventDao()
                    .observeResponse(url, body.hashCode(), appEIDPID)
                    .distinctUntilChanged()
                    .mapNotNull { it?.responseJson }
                    .map { EventRepository.mapper().readValue(it, reference) }
                    .flowOn(mapper.dispatcher)

            emitAll(listFlow)
        } else {
            val event = mapper.database
                    .eventDao()
                    .findResponse(url, body.hashCode(), appEIDPID)

            if (event != null) {
                emit(EventRepository.mapper().readValue(event.responseJson, reference))
            }
        }
    }
}
