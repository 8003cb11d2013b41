/*
 * Sends one event through the repository, then feeds the collector from the local log store, keyed
 * by event name, parameter hash and app id. When sending is on and the post returned a body, it
 * streams every stored change as parsed JSON lists. Otherwise it emits the stored row once, read
 * with typeRef.
 */
package o

import app.EventRepository
import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn

/**
 * Posts the request, then emits the stored responses for it, or the cached
 * response once if the request failed or is not to be sent.
 */
public class EventUploadLambda(
    private val shouldSend: Boolean,
    private val eventMapper: EventRepository,
    private val eventName: String,
    private val params: Map<String, Any>,
    private val typeRef: TypeReference<*>,
    private val body: Map<String, Any>,
) {
    public suspend fun invoke(collector: FlowCollector<Any>) {
        // Any exception from post becomes null here, so a failed post falls through to the
        // stored-row branch instead of reaching the caller.
        val htmlContent: String? = runCatching {
            eventMapper.post(
                requestMethod = "POST",
                eventName = eventName,
                parameters = params,
                content = body,
                shouldSend = shouldSend,
            )
        }.getOrNull()
        // Empty while no event has been set
        val appEIDPID = try {
            eventMapper.prireRoEvent.appEIDPID
        } catch (e: UninitializedPropertyAccessException) {
            ""
        }

        if (shouldSend && htmlContent != null) {
            val parameterHashCode = params.hashCode()
            val typeReference = JsonListTypeReference()

            // The log is observed, so each later change to the row is emitted again.
            // distinctUntilChanged drops repeated equal rows, and flowOn runs the query and the
            // parsing on the repository's dispatcher.
            collector.emitAll(
                eventMapper.store.dao().observeLog(
                    eventName,
                    parameterHashCode,
                    appEIDPID,
                )
                    .distinctUntilChanged()
                    .run { InternalLogMessageFlow(this) }
                    .run {
                        JsonMappingFlow(
                            source = this,
                            reference = typeReference,
                        )
                    }
                    .flowOn(eventMapper.dispatcher),
            )
        } else {
            // When no row is stored, returning here emits nothing and the collector simply
            // completes.
            val readDao: CachedResponse = eventMapper.store.dao()
                .findLog(eventName, params.hashCode(), appEIDPID)
                ?: return
            collector.emit(
                EventRepository.mapper()
                    .readValue(readDao.message, typeRef),
            )
        }
    }
}
