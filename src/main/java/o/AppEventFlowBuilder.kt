package o


import app.EventRepository
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn

/**
 * Load the stored entry for a path from the database and emit it as a map.
 */
class AppEventFlowBuilder(
    private val mapper: EventRepository,
    private val path: String
) {
    /**
     * Emit the first stored value for the path, or null
     */
    suspend operator fun invoke(collector: FlowCollector<Map<String, Any>?>) {
        val pathRef = path
        val appId = mapper.event?.appEIDPID ?: ""

        // Reading, null filtering and JSON parsing run in mapper.context; the result is emitted in
        // the caller's context.
        val reformatCollector = MappedEventFlow(
            LogMessageFlow(
                mapper.database.eventDao()
                    .observeResponse(pathRef, 0, appId)
                    .distinctUntilChanged()
            ),
            StringMapTypeReference()
        )
            .flowOn(mapper.dispatcher)

        // Only the first entry with data is parsed, then collection stops; null is emitted if none
        // arrives.
        collector.emit(reformatCollector.firstOrNull())
    }
}
