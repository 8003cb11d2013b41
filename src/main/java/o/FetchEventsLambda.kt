/*
 * Posts a request through EventRepository, then emits JSON maps decoded from stored responses that
 * are keyed by URL and header hash. When caching is on and the request returns a non-null result,
 * it streams each distinct stored update, parsed on the repository's dispatcher. Otherwise it
 * emits at most one map from a single lookup.
 */
package o

import app.EventRepository
import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn

class FetchEventsLambda(
  private val cached: Boolean,
  private val eventMapper: EventRepository,
  private val url: String,
  private val headers: Map<String, Any?>,
  private val typeReference: TypeReference<Map<String, Any>>,
  private val queryParams: Map<String, Any?>
) {
  // Sends the request; on success with caching, follows the stored responses,
  // otherwise emits the stored response once, if there is one.
  suspend operator fun invoke(collector: FlowCollector<Map<String, Any>>) {
    // The header map's hash is part of the storage key for both the read and the find lookup.
    val headersHash = headers.hashCode()

    // Any failure of the request becomes null, which sends control to the single-lookup branch.
    runCatching {
      eventMapper.request(
        verb = "POST",
        url = url,
        headers = headers,
        params = queryParams,
        useCache = cached
      )
    }.getOrNull().run {
      if (cached && this != null) {
        JsonParsingFlow(
          StringExtractingFlow(
            eventMapper.database.eventDao().read(url, headersHash, eventMapper.event?.appEIDPID
              ?: "").distinctUntilChanged()
          ),
          MapTypeReference()
        )
          .flowOn(eventMapper.dispatcher).run {
            collector.emitAll(this)
          }
      } else {
        eventMapper.database.eventDao().find(url, headersHash, eventMapper.event?.appEIDPID
          ?: "")?.content?.let { json ->
          collector.emit(json.run {
            EventRepository.objectMapper().readValue(this, typeReference)
          })
        }
      }
    }
  }
}
