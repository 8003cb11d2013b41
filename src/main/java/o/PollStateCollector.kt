/*
 * Turns each upstream value into a LiveStreamUiState. It adds marker items to the view model's
 * uiEvents and copies stream settings onto the view model. It then maps the object, records the
 * result with trackUiState and passes it downstream.
 */
package o

import app.EventRepository
import app.HardReleaseItem
import app.LiveStreamUiState
import app.LiveStreamViewModel
import app.NoHighlightedQuestionItem
import app.NoPollItem
import com.prirero.android.domain.model.livestream.LiveStreamRepositoryObject
import kotlinx.coroutines.flow.FlowCollector

internal class PollStateCollector<T>(private val collector: FlowCollector<LiveStreamUiState>, private val sent: LiveStreamViewModel, private val mapper: EventRepository) :
    FlowCollector<T> {

    override suspend fun emit(value: T) {
        // The cast is not checked against T, so any upstream value of another type throws
        // ClassCastException here.
        val it = value as LiveStreamRepositoryObject
        // Add placeholder items for a missing poll, a missing highlighted question and a hard release
        if (it.poll?.pollExecution?.id.isNullOrEmpty()) {
            sent.uiEvents.value = sent.uiEvents.value + NoPollItem
        }
        if (it.highlightedQuestion == null) {
            sent.uiEvents.value = sent.uiEvents.value + NoHighlightedQuestionItem
        }
        if (it.hardRelease) {
            sent.uiEvents.value = sent.uiEvents.value + HardReleaseItem
        }

        // Moderation falls back to false when the object carries no stream.
        sent.qnaModerationEnabled = it.stream?.qnaModerationEnabled ?: false
        sent.captionLabels = it.stream?.liveCaptionsLabels

        // Reads pollOpenedAt and navDoc from the view model on every emission, so the mapping
        // always uses their current values.
        val event = LiveStreamEventMapper.map(
            streamObject = it,
            pollOpenedAt = sent.pollOpenedAt,
            navDoc = sent.navDoc,
            eventItemMapper = mapper
        )

        sent.trackUiState(event)

        collector.emit(event)
    }
}
