/*
 * Loads one decoded response for a document and emits it to the collector. It ignores the incoming
 * value, and emits null if the observed flow completes without a usable response.
 */
package o


import app.EventRepository
import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn

class EventFlowLambda(
        private val repository: EventRepository,
        private val documentId: String
) {
    suspend operator fun invoke(collector: FlowCollector<Any?>, value: Any?) {
        // The event is a lateinit property; until it is set an empty id is used.
        val boundAppEIDPID = try {
            repository.event.appEIDPID
        } catch (e: UninitializedPropertyAccessException) {
            ""
        }
        val reference = object : TypeReference<Map<String, Any?>>() {}
        // Upstream stages run on the repository dispatcher. distinctUntilChanged drops consecutive
        // equal rows, and firstOrNull stops collecting after the first decoded map.
        return repository.database.eventDao().observeResponse(documentId, 0, boundAppEIDPID)
            .distinctUntilChanged()
            .let { flow ->
                JsonDecodeFlow(MessageFlow(flow), reference).flowOn(repository.dispatcher)
            }
            .let { flow ->
                collector.emit(flow.firstOrNull())
            }
    }
}
