package app

import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.ui.livestream.model.Interaction
import com.prirero.android.ui.livestream.model.Poll
import com.prirero.android.ui.livestream.model.Question

/**
 * The live stream's websocket signals (o.LiveStreamUpdater, on the app's o.AppWebSocketManager) as LiveStreamController
 * drives them: [start] subscribes to the stream's topics and hands what arrives to a [Listener], [setPollsEnabled]
 * adds the poll topics, [subscribeToWordCloud] the results of one word cloud, [stop] drops them all.
 */
interface StreamTagger {
    fun start(logger: Listener, id: String)

    fun stop()

    fun setPollsEnabled(enabled: Boolean)

    fun subscribeToWordCloud(id: String)

    /** What the signals and the player's metadata update: the controller's live state. */
    interface Listener {
        val streamState: LiveStream.State?

        fun isStreamLess(): Boolean?

        fun fetchStream(maxDelay: Long)

        fun loadInitialState(maxDelay: Long)

        fun updateQuestions(
            fetchRemote: Boolean = false,
            maxDelay: Long = 0L,
            questions: List<Question> = emptyList(),
            notifyHighlight: Boolean = false,
        )

        fun highlightQuestion(question: Question?, notify: Boolean)

        fun sendInteraction(fetchRemote: Boolean = false, maxDelay: Long = 0L, interaction: Interaction? = null)

        fun updatePoll(poll: Poll?, notify: Boolean)

        fun clearAnsweredPoll(pollIds: List<String>)

        fun finishStream(replay: Boolean)
    }
}
