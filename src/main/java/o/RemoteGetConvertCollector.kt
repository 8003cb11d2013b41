package o


import app.EventRepository
import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

/**
 * Makes a remote GET request and emits the response converted to the referenced type.
 */
class RemoteGetConvertCollector(
    private val mapper: EventRepository,
    private val path: String,
    private val params: Map<String, Any?>,
    private val cached: Boolean,
    private val reference: TypeReference<Any>
) {
    /**
     * Convert the remote response and emit it.
     */
    suspend operator fun invoke(collector: FlowCollector<Any>) {
        // Unlike RemoteGetRequest, failures here are not caught; request or conversion errors
        // propagate to whoever collects the flow.
        val data = mapper.request("GET", path, params = params, allowCache = cached)
        val mapped = EventRepository.mapper().readValue(data, reference)
        collector.emit(mapped)
    }
}
