/*
 * Builds a cold flow that POSTs a request through the repository and then returns the stored
 * response for that request, decoded with the given type reference. When sync is set and the
 * request returns data, it keeps watching the database row for that response. Otherwise it reads
 * the stored row once. Stored rows are looked up by name, the query map's hash code and the
 * current app id.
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

fun EventUploadFlow(
    sync: Boolean,
    mapper: EventRepository,
    name: String,
    query: Map<String, Any?>,
    typeRef: TypeReference<*>,
    applicationExecutors: Map<String, Any?>
): Flow<Any?> {
    return flow {
        val jsonData = try {
            // Any Throwable from the request becomes null, which sends control to the one-shot
            // read of the stored value below.
            mapper.request("POST", name, query, applicationExecutors as Map<String, String>, sync)
        } catch (_: Throwable) {
            null
        }
        if (sync && jsonData != null) {
            // An uninitialized prireRoEvent gives an empty app id, which is part of the lookup key.
            val appId = if (mapper.hasEvent()) mapper.currentEvent.appEIDPID else ""
            // distinctUntilChanged skips repeated identical entities before any JSON is decoded. A
            // missing row is emitted as null rather than ending the flow.
            emitAll(
                mapper.database.eventDao().observeResponse(name, query.hashCode(), appId).distinctUntilChanged()
                    .map { entity -> entity?.responseJson }
                    .map { body -> body?.let { EventRepository.objectMapper().readValue(it, typeRef) } }
                    .flowOn(mapper.dispatcher)
            )
        } else { // just get the last persisted value we think we have
            val appId = if (mapper.hasEvent()) mapper.currentEvent.appEIDPID else ""
            val intentAction =
                mapper.database.eventDao().findResponse(name, query.hashCode(), appId) ?: return@flow
            emit(EventRepository.objectMapper().readValue(intentAction.responseJson, typeRef))
        }
    }
}
