package app

import com.prirero.android.domain.model.livestream.LiveStreamRepositoryObject
import com.prirero.android.models.result.NetworkResult
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The open live stream as its screen (LiveStreamViewModel) sees it: the LiveStreamController that
 * [o.ServiceLocator.liveStreamRepository] makes for each screen.
 */
interface LiveStreamSource {
    fun observeLiveState(): StateFlow<LiveStreamRepositoryObject>

    /** true when a new poll is to be shown. */
    fun observeStreamStarted(): SharedFlow<Boolean>

    /** true when a newly highlighted question is to be shown. */
    fun observeStreamEnded(): SharedFlow<Boolean>

    fun setStreamId(id: String)

    fun clear()

    suspend fun submitVote(pollId: String, pick: Boolean): NetworkResult<Any>

    suspend fun sendPollAnswers(answers: List<String>): NetworkResult<Any>?

    suspend fun postQuestion(text: String?, anonymous: Boolean): NetworkResult<Any>?

    /** The live stream open on screen (the poll filter reads it): [o.OpenLiveStream]. */
    fun currentLiveStream(): StateFlow<LiveStreamRepositoryObject> = o.OpenLiveStream.currentLiveStream()
}
