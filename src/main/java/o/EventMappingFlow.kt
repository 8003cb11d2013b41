/*
 * Adapts an untyped flow into a flow of LiveStreamUiState. Each collection wraps the downstream
 * collector in a PollStateCollector, which updates the view model and maps every value before
 * forwarding it.
 */
package o

import app.EventRepository
import app.LiveStreamUiState
import app.LiveStreamViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// mapping the LivestreamRepositoryObject to LivestreamEvent

internal class EventMappingFlow(private val flow: Flow<Any>, private val sent: LiveStreamViewModel, private val mapper: EventRepository) : Flow<LiveStreamUiState> {
    override suspend fun collect(collector: FlowCollector<LiveStreamUiState>) {
        flow.collect(PollStateCollector(collector, sent, mapper))
    }
}
