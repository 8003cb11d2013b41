/*
 * Sends a POST through the repository, but feeds the collector from the local response cache
 * instead of the request's return value. After a successful online request it streams the cached
 * entry live, deduplicated and decoded on the repository dispatcher. When the call is offline or
 * the request fails, it reads the cache once instead.
 */
package o


import app.EventRepository
import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn

internal suspend fun EventLoadCoroutine(
    collector: FlowCollector<List<Map<String, Any?>>>,
    online: Boolean,
    mapper: EventRepository,
    path: String,
    body: Map<String, Any?>,
    reference: TypeReference<List<Map<String, Any?>>>,
    query: Map<String, Any?>
) {

    // runCatching turns any thrown failure into null, which sends control to the single cached
    // read below.
    val response = runCatching {

        mapper.request(
            "POST",
            path,
            body,
            query as Map<String, String>,
            online
        )

    }.getOrNull()

    // Online with a response: keep observing the cached entry; otherwise read it once.
    if (online && response != null) {

        // event is lateinit and may not be set yet
        val audience = try {
            mapper.event.appEIDPID
        } catch (e: UninitializedPropertyAccessException) {
            ""
        }

        // The cache key is the body's hash, so two bodies with equal entries in any order map to
        // the same cached row.
        val uid = body.hashCode()

        val typeRef: TypeReference<List<Map<String, Any?>>> = LoadedMapsTypeReference()

        collector.emitAll(
            mapper.database.eventDao()
                .observeResponse(path, uid, audience)
                .distinctUntilChanged()
                .let { StringEventFlow(it) }
                .let { TypedEventFlow(it, typeRef) }
                .flowOn(mapper.dispatcher)
        )

    } else {

        // event is lateinit and may not be set yet
        val audience = try {
            mapper.event.appEIDPID
        } catch (e: UninitializedPropertyAccessException) {
            ""
        }

        val uid = body.hashCode()

        val event = mapper.database.eventDao()
            .findResponse(path, uid, audience)

        // If no cached entry exists, nothing is emitted and the collector receives no value.
        if (event != null) {

            collector.emit(EventRepository.objectMapper().readValue(event.responseJson, reference))

        }

    }

}
