package o

import app.EventRepository as EventMapperProvider
import app.LiveStreamUiState as LiveStreamEvent
import app.LiveStreamViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// mapping the LivestreamRepositoryObject to LivestreamEvent

internal class EventMappingFlow(private val flow: Flow<Any>, private val sent: LiveStreamViewModel, private val mapper: EventMapperProvider) : Flow<LiveStreamEvent> {
    override suspend fun collect(collector: FlowCollector<LiveStreamEvent>) {
        // Each collect wraps the downstream collector, so every repository object yields one
        // mapped event.
        flow.collect(PollStateCollector(collector, sent, mapper))
    }
}
