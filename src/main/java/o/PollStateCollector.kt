package o

import com.prirero.android.domain.model.livestream.LiveStreamRepositoryObject
import kotlinx.coroutines.flow.FlowCollector

class PollStateCollector<T>(private val collector: FlowCollector<LiveStreamEvent>, private val sent: LiveStreamViewModel, private val mapper: EventMapperProvider) :
    FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Every upstream value must be a LiveStreamRepositoryObject; anything else throws
        // ClassCastException.
        val it = value as LiveStreamRepositoryObject
        // Add placeholder items for a missing poll, a missing highlighted question and a hard release
        if (it.poll?.pollExecution?.id.isNullOrEmpty()) {
            sent.updateItems(sent.itemsState.items + NoPollItem)
        }
        if (it.highlightedQuestion == null) {
            sent.updateItems(sent.itemsState.items + NoHighlightedQuestionItem)
        }
        if (it.hardRelease) {
            sent.updateItems(sent.itemsState.items + HardReleaseItem)
        }

        // Stored before mapping so submitQuestion sees the current moderation flag; a missing
        // stream turns moderation off.
        sent.qnaModerationEnabled = it.stream?.qnaModerationEnabled ?: false
        sent.liveCaptionsLabels = it.stream?.liveCaptionsLabels

        val event = LiveStreamEventMapper.map(
            streamObject = it,
            elapsedSeconds = sent.liveFlow(),
            currentEmoji = sent.flagFlow(),
            pollVoteCountData = sent.votesFlow(),
            eventItemMapper = mapper.itemMapper()
        )

        // The view model gets the event before the downstream collector does.
        sent.publish(event)

        collector.emit(event)
    }
}
