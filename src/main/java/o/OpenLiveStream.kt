package o

import com.prirero.android.domain.model.livestream.LiveStreamRepositoryObject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The state of the live stream open on screen (an empty [LiveStreamRepositoryObject] while none is): the live-stream
 * screen's controller publishes it, a poll push for that stream's document is filtered out by AppScriptsPushHandler.
 */
object OpenLiveStream {
    private val state = MutableStateFlow(LiveStreamRepositoryObject())

    /** The open screen's poll-answer submit (its view model's submitPollAnswers; o.updatePoll sends through it). */
    @Volatile
    var pollAnswers: ((List<String>) -> Unit)? = null

    fun currentLiveStream(): StateFlow<LiveStreamRepositoryObject> = state.asStateFlow()

    fun update(liveStream: LiveStreamRepositoryObject) {
        state.value = liveStream
    }
}
