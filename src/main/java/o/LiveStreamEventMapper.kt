package o

import app.EventRepository
import app.LiveStreamUiState
import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.domain.model.livestream.LiveStreamRepositoryObject
import com.prirero.android.models.navdoc.WebViewNavDoc
import com.prirero.android.ui.livestream.model.Poll
import com.prirero.android.ui.livestream.model.Type
import shared.PollUiState
import shared.WordCloudState

/**
 * The live-stream screen's state (o.PollStateCollector's LiveStreamEvent) from one value of the open stream's live
 * state: nothing before the stream is loaded, a [LiveStreamUiState.StreamLess] page for a stream without video
 * (in-person or no provider), else the [LiveStreamUiState.Studio] player page. A poll's countdown runs from when its
 * execution first arrived ([pollOpenedAt], kept by the view model); the session's doc is [navDoc].
 */
internal object LiveStreamEventMapper {

    fun map(
        streamObject: LiveStreamRepositoryObject,
        pollOpenedAt: MutableMap<String, Long>,
        navDoc: WebViewNavDoc?,
        eventItemMapper: EventRepository,
    ): LiveStreamUiState {
        val state = streamObject
        val stream = state.stream ?: return LiveStreamUiState.Empty
        val interactions = state.interaction?.takeIf { stream.whoIsWatching }
        val interactionsUiState = interactions?.let { InteractionUiState(null, it.viewers, emptyList()) }
        val pollUiState = state.poll?.takeIf { stream.poll }?.let { pollUiState(it, stream, pollOpenedAt) }
        return if (stream.streamLess) {
            LiveStreamUiState.StreamLess(
                id = stream.id,
                claps = stream.clapping,
                navDoc = navDoc,
                interactions = interactions,
                interactionsUiState = interactionsUiState,
                pollUiState = pollUiState,
                shouldShowUserInitials = eventItemMapper.showUserInitials(),
                hasLoadedInitialState = state.loaded,
            )
        } else {
            val preOrPostLive = stream.state == LiveStream.State.PENDING || stream.state == LiveStream.State.FINISHED
            LiveStreamUiState.Studio(
                id = stream.id,
                // The stream's url is a path on the event's node (o.LoggerName.resolveStreamUrl), or a full URL.
                url = stream.url?.takeIf { it.isNotEmpty() }?.let { LoggerName.resolveStreamUrl(it) }.orEmpty(),
                isPlayable = !preOrPostLive && !stream.url.isNullOrEmpty(),
                claps = stream.clapping,
                navDoc = navDoc,
                streamState = stream.state,
                preOrPostLive = preOrPostLive,
                startTime = (stream.startTime ?: 0L) * 1000L,
                interactions = interactions,
                interactionsUiState = interactionsUiState,
                pollUiState = pollUiState,
                cookies = stream.cookies,
                shouldShowUserInitials = eventItemMapper.showUserInitials(),
                hasLoadedInitialState = state.loaded,
                hasContent = navDoc != null,
                isThirdParty = stream.is3rdParty,
            )
        }
    }

    private fun pollUiState(poll: Poll, stream: LiveStream, openedAt: MutableMap<String, Long>): PollUiState {
        val execution = poll.pollExecution
        val countdown = execution?.countdownDuration?.takeIf { it > 0 && !execution.votingClosed }?.let {
            PollCountdownState(openedAt.getOrPut(execution.id) { System.currentTimeMillis() }, it * 1000)
        }
        val wordCloud = execution?.takeIf { it.type == Type.WORD_CLOUD }?.let {
            // The node sends no length limit for a word.
            WordCloudState(it.answerLimit > 1, Int.MAX_VALUE, it.words.orEmpty(), stream.pollsColours.values.toList())
        }
        return PollUiState(
            id = execution?.id,
            userAnswers = poll.userAnswers,
            results = execution?.results,
            question = poll.question,
            answers = poll.answers,
            resultsReleased = execution?.showResults == true,
            answerLimit = execution?.answerLimit ?: 1,
            type = execution?.type,
            wordCloudState = wordCloud,
            pollCountdownState = countdown,
        )
    }
}
