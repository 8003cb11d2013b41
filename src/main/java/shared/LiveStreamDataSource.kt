/*
 * Declares the live-stream operations, each keyed by an event and a stream id. Every suspending
 * call returns its payload wrapped in NetworkResult. notifyStream is the only member that neither
 * suspends nor returns a value.
 */
package shared

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.ui.livestream.model.InitialState
import com.prirero.android.ui.livestream.model.Interaction
import com.prirero.android.ui.livestream.model.PollExecution
import com.prirero.android.ui.livestream.model.Question

interface LiveStreamDataSource {
    suspend fun fetchQuestions(event: PrireRoEvent, streamId: String): NetworkResult<List<Question>>

    fun notifyStream(event: PrireRoEvent, streamId: String)

    suspend fun submitPoll(
        event: PrireRoEvent,
        streamId: String,
        pollId: String,
        answers: List<String>
    ): NetworkResult<PollExecution>

    suspend fun fetchLiveStream(event: PrireRoEvent, streamId: String): NetworkResult<LiveStream>

    /**
     * The result is typed as NetworkResult<Any>, so callers get no typed payload from a toggle and
     * can only rely on the wrapper itself.
     */
    suspend fun toggle(event: PrireRoEvent, streamId: String, itemId: String, enabled: Boolean): NetworkResult<Any>

    suspend fun fetchInitialState(event: PrireRoEvent, streamId: String): NetworkResult<InitialState>

    suspend fun fetchInteraction(event: PrireRoEvent, streamId: String): NetworkResult<Interaction>

    /**
     * The anonymous flag is passed along with the question text, and the created question comes
     * back in the result.
     */
    suspend fun postQuestion(event: PrireRoEvent, streamId: String, text: String, anonymous: Boolean): NetworkResult<Question>
}
